/*
 * Passes straight through to the menu. On enter it starts a screen fade and stops the music. The
 * first frame moves it to state 1, and from then on it requests the menu as soon as AppState is
 * not paused. It draws nothing, and the fade is stopped on exit.
 */
package com.lornelin.EyeCheckerN.scene;

import android.graphics.Canvas;

import com.lornelin.EyeCheckerN.com.AppState;
import com.lornelin.EyeCheckerN.com.GameMode;
import com.lornelin.EyeCheckerN.com.SoundManager;
import com.lornelin.EyeCheckerN.sprite.ScreenFader;

public class IntroScene extends GameMode
{

	/**********************************************************************/
	/* フレームワークから呼ばれる関数 */

	@Override
	public boolean isReady()
	{
		return true;
	}

	/* 遷移される画面が終了した時に呼ばれる */
	@Override
	public void onExit()
	{
		ScreenFader.stopFade();
	}
	
	/* 遷移される画面が開始された時に呼ばれる */
	@Override
	public void onEnter()
	{
		ScreenFader.startFade(0, 0xFF000000, 5);
		SoundManager.stopMusic();
	}
	
	/* フレーム同期処理 */
	@Override
	public void onFrameEnd()
	{
		switch (modeValues[0])
		{
		case 0:
			changeMode(0, 1);
			break;
		case 1:
			// While AppState reports paused, the switch waits, and it is retried each frame.
			if (!AppState.paused)
			{
				requestMainMode(SceneRegistry.menu);
			}
			break;
		}
	}

	@Override
	public void draw(Canvas canvas)
	{
	}

}
