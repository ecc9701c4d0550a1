/*
 * Runs one timed round and its result screen as a state machine on modeValues[0]. State 0 counts a
 * play and records the start time. State 1 launches a new eye each time the previous one is gone,
 * until 30 seconds have passed. State 2 saves the best score, fades in four buttons and waits for
 * a tap. Score, combo and hits are static so that addScore and resetCombo can be called from
 * outside; each hit adds a rating-based unit times the running combo. onFrameEnd moves the state
 * forward and eases the shown score toward the real one, and draw uses the same state to choose
 * the header, time or result panel.
 */
package com.lornelin.EyeCheckerN.scene;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lornelin.EyeCheckerN.com.AppState;
import com.lornelin.EyeCheckerN.com.GameMode;
import com.lornelin.EyeCheckerN.com.NumberRenderer;
import com.lornelin.EyeCheckerN.com.SoundManager;
import com.lornelin.EyeCheckerN.com.SpriteBank;
import com.lornelin.EyeCheckerN.com.TouchQueue;
import com.lornelin.EyeCheckerN.data.Prefs;
import com.lornelin.EyeCheckerN.sprite.Layout;
import com.lornelin.EyeCheckerN.sprite.ScoreSprite;
import com.lornelin.EyeCheckerN.sprite.SpriteManager;

public class GameScene extends GameMode
{

	/**
	 * Counts eyes launched since reset.
	 */
	static int		eyeCount;
	
	public static int	score;
	public static int	combo;
	public static int	hits;
	
	/**
	 * While shakeTimer is positive, each frame subtracts shakeTimer×16 from shakeOffset and then
	 * decrements the timer; for example, a timer of 3 subtracts 48, 32 and 16.
	 */
	public static int	shakeTimer;
	public static int	shakeOffset;
	
	boolean	newRecord;

	Paint alphaPaint = new Paint();
	Paint textPaint	= new Paint();
	
	/**********************************************************************/
	/* フレームワークから呼ばれる関数 */

	@Override
	public boolean isReady()
	{
		return false;
	}

	/**
	 * Sheet column for each result button. Column 3 is skipped, so the fourth button shows column
	 * 4. The position in this array is the index that handleInput switches on.
	 */
	static int[] buttonColumns = { 0, 1, 2, 4 };
	
	static Rect buttonRects[]		= new Rect[buttonColumns.length];

	/* コンボとヒット数をリセット */
	public static void resetCombo()
	{
		hits	= 0;
		combo	= 0;
	}
	
	private void initButtons()
	{
		for (int i = 0; i < buttonColumns.length; i++)
		{
			buttonRects[i] = new Rect();
			// 80×80 squares spaced 120 px apart from x=20 on the row at y=512; for example, i=3
			// gives x 380 to 460.
			buttonRects[i].set(20 + 120 * i, 512 + 0,
					80 + 20 + 120 * i, 512 +80);
		}
	}
	
	/* 遷移される画面が終了した時に呼ばれる */
	@Override
	public void onExit()
	{
	}

	/* 遷移される画面が開始された時に呼ばれる */
	@Override
	public void onEnter()
	{
		/* スプライトを初期化 */
		SpriteManager.deactivateAll();
		initButtons();
		reset();
	}

	/* スプライトをリセット */
	public void reset()
	{
		SpriteManager.deactivateAll();
		SpriteManager.arrow.stop();
		SpriteManager.arrow.reset();
		SpriteManager.score.loadBitmaps();
		
		eyeCount	= 0;
		score		= 0;
		displayScore = 0;
		combo		= 0;
		hits		= 0;
		newRecord	= false;
		
		fadePhase	= 0;
		fadeTimer	= 0;
		
		// Returning to state 0 makes the next frame count a new play and restart the clock.
		changeMode(0, 0);
		System.gc();
	}
	
	/* 目を発射する */
	public void emit()
	{
		if (eyeCount == 0)
		{
			// The first eye of a round always uses the same spread, 0.6, and angle 0.
			SpriteManager.eye.launch(240 * 256, 230 * 256, 0.6f, 0);
		}
		else
		{
			int velocityFactor;
			// Below combo 10 the factor falls from 10 to 1 as the combo grows. From combo 10 on it
			// switches between 1 and 10 every four eyes: eyeCount 4 to 7 gives 10, and 8 to 11
			// gives 1.
			if (combo < 10)
			{
				velocityFactor = 10 - combo;
			}
			else
			{
			    velocityFactor = (((eyeCount >> 2) & 1) == 0) ? 1 : 10;
			}
			float velocity		= (float)(0.057 * velocityFactor);
				
			// For example, combo 2 gives factor 8 and velocity 0.456, so the value falls in [0.03,
			// 0.486). The angle is one of eight multiples of 45 from -180 to 135.
			float randomness	= (float)(0.03f + velocity * Math.random());
			float angle			= 45f * (int)(8f * Math.random()) - 180f;
			SpriteManager.eye.launch(240 * 256, 230 * 256, randomness, angle);
		}
		
		eyeCount++;
	}

	public static void addScore(int quality)
	{
		// The combo is counted before scoring, so the first hit multiplies by 1; a COOL at combo 3
		// adds 21.
		combo++;
		
		int unitScore;
		if (quality == ScoreSprite.RATING_COOL)
		{
			unitScore = 7;
		}
		else if (quality == ScoreSprite.RATING_GREAT)
		{
			unitScore = 5;
		}
		else if (quality == ScoreSprite.RATING_GOOD)
		{
			unitScore = 3;
		}
		else
		{
			unitScore = 1;
		}
		score += unitScore * combo;
		if (score > 999999999) score = 999999999;
	}
	
	/* フレーム同期処理 */
	@Override
	public void onFrameEnd()
	{
		SpriteManager.updateAll();
		
		if (shakeTimer > 0)
		{
			shakeOffset -= (shakeTimer << 4);
			shakeTimer--;
		}
		
		if (displayScore != score)
		{
			// Closes 1/16 of the gap each frame and snaps once within 15, where that step is zero.
			// For example, a gap of 320 adds 20.
			displayScore += ((score - displayScore) >> 4);
			if (Math.abs(score - displayScore) <= 15)
			{
				displayScore = score;
			}
		}
		int timeLimit;
		switch (modeValues[0])
		{
		/****************************************/
		/* ゲーム開始 */
		case 0:
			// The play count is only raised in memory here. It reaches storage when the result
			// screen calls Prefs.save.
			Prefs.values[0]++;
		
			startTime = System.currentTimeMillis();
			changeMode(0, 1);
			return;
		/****************************************/
		/* ゲーム画面 */
		case 1:
			switch (modeValues[1])
			{
			case 0:
				emit();
				changeMode(1, 1);
				return;
			case 1:
				// A new eye is emitted only after the current one is disabled, by going back to
				// sub state 0.
				if (!SpriteManager.eye.enabled)
				{
					changeMode(1, 0);
					return;
				}
				break;
			}
			
			/* 残り時間を監視 */
			timeLimit	= 30;
			// This check runs only on sub state 1 frames, because sub state 0 returns above.
			if (System.currentTimeMillis() - startTime >= timeLimit * 1000L)
			{
				SpriteManager.eye.miss();
				SpriteManager.score.loadBitmaps();
				SpriteManager.arrow.enabled = false;
				SoundManager.stopMusic();
				changeMode(0, 2);
			}
			break;

		/****************************************/
		/* リザルト画面 */
		case 2:
			handleInput();

			break;
		}

		// Not reached on frames that return early. On the result screen this counter drives the
		// blinking of the new-record label.
		modeTimers[0]++;
	}

	/* 画面の描画。 */
	@Override
	public void draw(Canvas canvas)
	{
		/* HUDを記入 */
		SpriteBank.drawSprite(canvas, 0, 0, 0, Layout.hudSrcX, Layout.hudSrcY, 480, 640);
		/* スプライトを描画 */
		SpriteManager.drawAll(canvas);

		switch (modeValues[0])
		{
		/****************************************/
		/* ゲーム画面 */
		case 1:
			/* ヘッダーを描画 */
			SpriteBank.drawSprite(canvas, 0,   8,    8,   0, 824, 136, 40);
			SpriteBank.drawSprite(canvas, 0, 336,    8, 136, 824, 136, 40);
			NumberRenderer.drawNumberLeftAligned(canvas, 8, 52, displayScore);
			/* 残り時間を表示 */
			int timeLeft;
			// Integer division truncates, so 12.7 seconds left shows as 12.
			timeLeft = (int)((30000 - (System.currentTimeMillis() - startTime)) / 1000);
			NumberRenderer.drawNumberRightAligned(canvas, 472, 52, timeLeft);
			break;
		}
		
		/* ゲームオーバー画面 */
		if (modeValues[0] == 2)
		{
			drawResult(canvas);
		}
	}

	/**********************************************************************/
	/* ゲームオーバー画面での入力を処理する */
	
	private long startTime;
	
	private void handleInput()
	{
		int index;
	
		/* ゲームオーバー画面の表示 */
		switch (modeValues[1])
		{
		/* ハイスコアを保存 */
		case 0:
			fadePhase	= 1;
			fadeTimer	= 0;
			// Only a strictly higher score counts as a record, so a tie does not flag one.
			if (score > Prefs.values[1])
			{
				Prefs.values[1] = score;
				newRecord = true;
			}
			// Saves the best score together with the play count raised at the start of the round.
			Prefs.save();
			
			changeMode(1, 1);
			break;
		}
		
		/* 画面遷移 */
		switch (fadePhase)
		{
		case 1:
			fadeTimer++;
			// The buttons slide in over 10 frames, and touches are read only after that, in phase
			// 2.
			if (fadeTimer >= 10)
			{
				fadePhase	= 2;
				fadeTimer	= 0;
			}
			break;
		case 2:
			// The index is the position in buttonRects. Any other result leaves the screen waiting.
			index = AppState.findTouchedRect(buttonRects, TouchQueue.downEvents, TouchQueue.downCount);
			// Taps on buttons 1 and 2 both go to the intro scene, and button 3 goes to the menu.
			// No match leaves the screen waiting.
			switch (index)
			{
			case 0:
				reset();
				break;
			case 1:
				requestMainMode(SceneRegistry.intro);
				break;
			case 2:
				requestMainMode(SceneRegistry.intro);
				break;
			case 3:
				requestMainMode(SceneRegistry.menu);
				break;
			}
			break;
		}
	}

	private int displayScore;
	
	
	int fadePhase;
	int fadeTimer;
	
	/* リザルト画面を描画する */
	private void drawResult(Canvas canvas)
	{
		/* スコアパネルを記入 */
		SpriteBank.drawSprite(canvas, 0, 172, 80, 0, 784, 136, 40);
		NumberRenderer.drawNumberCentered(canvas, 240, 192, score);
		
		if (newRecord)
		{
			// The label blinks, shown for 8 frames and hidden for the next 8.
			if (((modeTimers[0] >> 3) & 1) == 0)
			{
				SpriteBank.drawSprite(canvas, 0, 104, 304, 136, 784, 272, 40);
			}
		}
		
		if (fadePhase > 0)
		{
			switch (fadePhase)
			{
			case 1:
				// During the slide, alpha climbs from 0 to at most 57 (9×64/10), then jumps to
				// full 255 in phase 2.
				alphaPaint.setAlpha(fadeTimer * 64 / 10);
				break;
			case 2:
				alphaPaint.setAlpha(255);
				break;
			}
			
			int x, y, idx;
			
			for (int i = 0; i < buttonColumns.length; i++)
			{
				if (fadePhase == 1)
				{
					// The left edge is shifted right by 10 minus fadeTimer, so the buttons slide
					// in from the left. For example, left 380 at fadeTimer 8 gives 380>>2 = 95.
					x = buttonRects[i].left >> (10 - fadeTimer);
				}
				else
				{
					x = buttonRects[i].left;
				}
				y = buttonRects[i].top;
				idx = buttonColumns[i];
				
				SpriteBank.drawSprite(canvas, 0, x, y, 0 + idx * 80, 864, 80, 80, alphaPaint);
			}
		}
	}
	
	@Override
	public void onPaused()
	{
		// Pausing during a round drops straight back to the menu.
		requestMainMode(SceneRegistry.menu);
	}
	
}
