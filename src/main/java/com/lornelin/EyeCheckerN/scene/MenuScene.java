/*
 * Shows the title menu with four buttons and a sound toggle. In state 0, draw paints the title,
 * high score and buttons once onto SpriteBank.spriteCanvas and then requests state 1. Every frame
 * it copies SpriteBank.sprites[2] to the screen and draws the sound button and fade on top. In sub
 * state 0, onFrameEnd reads the sound toggle and button taps. A tap plays sound 0, starts a fade
 * and moves to sub state 1 so that no more taps are read. draw changes scene once the fade has
 * finished.
 */
package com.lornelin.EyeCheckerN.scene;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lornelin.EyeCheckerN.com.AppState;
import com.lornelin.EyeCheckerN.com.BitmapFont;
import com.lornelin.EyeCheckerN.com.GameMode;
import com.lornelin.EyeCheckerN.com.SoundManager;
import com.lornelin.EyeCheckerN.com.SpriteBank;
import com.lornelin.EyeCheckerN.com.TouchQueue;
import com.lornelin.EyeCheckerN.data.Prefs;
import com.lornelin.EyeCheckerN.sprite.ScreenFader;
import com.lornelin.EyeCheckerN.sprite.SpriteManager;

public class MenuScene extends GameMode
{

	/**
	 * Four 80×80 buttons 104 px apart on the row at y=468. The position of a touched rect in this
	 * array becomes selected.
	 */
	Rect[] buttons =
	{
		new Rect( 44, 468,  44 + 80, 468 + 80),
		new Rect(148, 468, 148 + 80, 468 + 80),
		new Rect(252, 468, 252 + 80, 468 + 80),
		new Rect(356, 468, 356 + 80, 468 + 80),
	};
	
	/**
	 * A one-element array, so the sound button can go through the same findTouchedRect call as the
	 * main buttons.
	 */
	Rect[] soundButton =
	{
		new Rect(0, 592, 48, 592 + 48),
	};

	/**
	 * Each button's sprite comes from x = column×80 on the sheet row at y=864.
	 */
	static int[] buttonColumns = { 0, 1, 2, 3 };
	
	int selected;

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
		SoundManager.stopMusic();
	}

	/* 遷移される画面が開始された時に呼ばれる */
	@Override
	public void onEnter()
	{
		SpriteManager.deactivateAll();
		// -1 means nothing is chosen, so draw changes scene only for 0 to 3.
		selected = -1;
	}

	@Override
	public void onPaused()
	{
		SoundManager.stopMusic();
		// A back press on the menu closes the app.
		AppState.activity.finish();
	}
	
	/* フレーム同期処理 */
	@Override
	public void onFrameEnd()
	{
		switch (modeValues[0])
		{
		case 1:
			switch (modeValues[1])
			{
			case 0:
				// The sound toggle is checked before the buttons on every sub state 0 frame.
				toggleSound();
				
				selected = AppState.findTouchedRect(buttons, TouchQueue.downEvents, TouchQueue.downCount);
				if (selected != -1)
				{
					SoundManager.playSound(0);
					ScreenFader.startFade(0, 0xFF000000, 10);
					requestMode(1, 1);
				}
				break;
			}
		}

		ScreenFader.tick();
	}

	/* 画面の描画。 */
	@Override
	public void draw(Canvas canvas)
	{
		Canvas spriteCanvas = SpriteBank.spriteCanvas;
		
		switch (modeValues[0])
		{
		case 0:
			spriteCanvas.drawColor(0xFFFFFFFF);
			/* タイトル画像を描画 */
			SpriteBank.drawSprite(spriteCanvas, 1, 0, 0, 0, 0, 480, 640);
	
			BitmapFont.drawTextCentered(spriteCanvas, 240,  24, "HI : " + Prefs.values[1], 6);

			for (int i = 0; i < buttonColumns.length; i++)
			{
				SpriteBank.drawSprite(spriteCanvas, 0, buttons[i].left, buttons[i].top, 0 + buttonColumns[i] * 80, 864, 80, 80);
			}
			
			// The title is painted only once; later frames reuse the sprite bitmap.
			requestMode(0, 1);
			break;

		case 1:
			// The scene changes only after the fade finishes. The return skips the final blit and
			// fade for that frame. Choices 1 and 2 both go to the intro scene, and 3 closes the
			// app.
			if (ScreenFader.isFinished())
			{
				if (selected != -1)
				{
					SoundManager.stopMusic();
				}
				
				switch (selected)
				{
				case 0:
					requestMainMode(SceneRegistry.game);
					break;
				case 1:
					requestMainMode(SceneRegistry.intro);
					break;
				case 2:
					requestMainMode(SceneRegistry.intro);
					break;
				case 3:
					AppState.activity.finish();
					break;
				}
				if (selected != -1) return;
			}
			break;
		}
		
		canvas.drawBitmap(SpriteBank.sprites[2], 0, 0, null);

		drawSoundButton(canvas);

		ScreenFader.drawFade(canvas);
	}

	/* サウンドボタンが押されたら効果音のオン・オフを切り替えて保存する */
	private void toggleSound() {
		if (AppState.findTouchedRect(soundButton, TouchQueue.downEvents, TouchQueue.downCount) != -1) {
			// XOR flips the flag between 1 and 0. Turning it to 0 also stops the music, and the
			// new value is saved at once.
			Prefs.values[2] ^= 1;
			if (Prefs.values[2] != 0)
			{
				SoundManager.sfxEnabled = true;
			} else {
				SoundManager.stopMusic();
				SoundManager.sfxEnabled = false;
			}
			Prefs.save();
		}
	}

	private void drawSoundButton(Canvas canvas) {
		// The sheet row at y=928 shows the off icon and y=880 shows the on icon, both at x=976.
		int sy = Prefs.values[2] == 0 ? 928 : 880;
		SpriteBank.drawSprite(canvas, 0, soundButton[0].left, soundButton[0].top, 976, sy, 48, 48);
	}

}
