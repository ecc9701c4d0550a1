/*
 * This handler handles no messages and is used only to run posted Runnables.
 */
package com.lornelin.EyeCheckerN.com;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler
{
	public void handleMessage(Message  msg)
	{
	}
};
