/*
 * Posted by the loop thread, each run advances the current mode by one tick.
 */
package com.lornelin.EyeCheckerN.com;

class ModeTicker implements Runnable
{
	public void run()
	{
		GameMode.beginFrame();
	}
};
