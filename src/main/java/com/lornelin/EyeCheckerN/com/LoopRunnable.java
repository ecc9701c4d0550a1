/*
 * Runs the app's tick loop on its own thread. Each pass waits until about 50 ms have passed since
 * the last pass and then posts ModeTicker to the main handler. When loopRunning becomes false, the
 * loop finishes the activity.
 */
package com.lornelin.EyeCheckerN.com;

class LoopRunnable implements Runnable 
{
	public synchronized void run() 
	{
		long lastTime = 0;
		long deltaTime;
		
		// ゲームループ
		AppState.loopRunning = true;
		while(AppState.loopRunning)
		{
			// On the first pass lastTime is 0, so there is no sleep, and adding deltaTime makes
			// lastTime the current time.
			deltaTime = System.currentTimeMillis() - lastTime;
			lastTime += deltaTime;
			if(deltaTime < 50)
			{
				// 処理が軽いので時間をおとす
				try
				{
					Thread.sleep(50 - deltaTime);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			AppState.mainHandler.post(AppState.modeTickTask);
		}

		AppState.activity.finish();
	}
}
