/*
 * Calls the scoring pieces directly on the shared static sprites, without running the game loop.
 * It checks how GameScene.addScore multiplies and caps, how ThrowSprite.judge maps progress to
 * ratings and how a missed eye falls away, the swipe-angle tolerance through the arrow sprite and
 * TouchQueue, and ScreenFader's alpha steps.
 */
package com.lornelin.EyeCheckerN.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.lornelin.EyeCheckerN.com.TouchQueue;
import com.lornelin.EyeCheckerN.scene.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoringRulesTest
{
	/**
	 * This is SpriteManager's static eye, so each helper relaunches it before use.
	 */
	ThrowSprite eye = SpriteManager.eye;

	@Test
	public void addScoreMultipliesUnitByRaisedComboAndCaps()
	{
		GameScene.resetCombo();
		GameScene.score = 0;
		GameScene.addScore(ScoreSprite.RATING_COOL);
		GameScene.addScore(ScoreSprite.RATING_GREAT);
		GameScene.addScore(ScoreSprite.RATING_GOOD);
		GameScene.addScore(ScoreSprite.RATING_OKAY);
		// The combo goes up before each multiply: 7×1 + 5×2 + 3×3 + 1×4 = 30.
		assertEquals(7 * 1 + 5 * 2 + 3 * 3 + 1 * 4, GameScene.score);
		GameScene.score = 999999990;
		// 999999990 + 7×5 would pass the cap, so the score stops at 999999999.
		GameScene.addScore(ScoreSprite.RATING_COOL);
		assertEquals(999999999, GameScene.score);
	}

	int ratingAt(float progress)
	{
		eye.launch(0, 0, 0, 0);
		eye.progress = progress;
		eye.judge();
		return eye.rating;
	}

	@Test
	public void judgeRatesByProgressBandsAndMissDropsTheEye()
	{
		assertEquals(ScoreSprite.RATING_COOL, ratingAt(0.055f));
		assertEquals(ScoreSprite.RATING_GREAT, ratingAt(0.245f));
		assertEquals(ScoreSprite.RATING_GOOD, ratingAt(0.714f));
		// The band edge between GOOD and OKAY lies between progress 0.714 and 0.715.
		assertEquals(ScoreSprite.RATING_OKAY, ratingAt(0.715f));
		assertFalse(eye.active);

		eye.launch(0, 0, 0, 0);
		eye.miss();
		assertEquals(ScoreSprite.RATING_RESET, eye.rating);
		assertFalse(eye.active);
		// Falls 48 px a tick until it is past 640 + 0.03 * 480 px.
		int ticks = 0;
		while (eye.enabled)
		{
			eye.update();
			ticks++;
		}
		// Starting from y 0, 13 ticks reach 624 px, which is not past 654.4, and the 14th reaches
		// 672.
		assertEquals(14, ticks);
	}

	/**
	 * The arrow is reset and the queue cleared so that an earlier case leaves no touch behind.
	 * Each dispatchFrame is followed by arrow.update, which takes the down, then the up 100 px
	 * away, and judges the swipe against the eye's angle.
	 */
	boolean swipeHits(float eyeAngle, double degrees)
	{
		eye.launch(0, 0, 0, eyeAngle);
		SpriteManager.arrow.reset();
		TouchQueue.init();
		TouchQueue.queueEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
		TouchQueue.dispatchFrame();
		SpriteManager.arrow.update();
		float x = 240 + 100 * (float) Math.cos(Math.toRadians(degrees));
		float y = 400 + 100 * (float) Math.sin(Math.toRadians(degrees));
		TouchQueue.queueEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		TouchQueue.dispatchFrame();
		SpriteManager.arrow.update();
		return eye.mode == 3;
	}

	@Test
	public void swipeHitsWithin30DegreesAcrossTheWrap()
	{
		// A swipe 29° off hits and one 32° off misses. 175° is only 5° from -180° across the wrap,
		// while 140° is 40° off.
		assertTrue(swipeHits(0, 29));
		assertFalse(swipeHits(0, -32));
		assertTrue(swipeHits(-180, 175));
		assertFalse(swipeHits(-180, 140));
	}

	@Test
	public void fadeStepsEachTickThenStops()
	{
		int[] alpha = { -1 };
		Canvas canvas = new Canvas()
		{
			@Override
			public void drawARGB(int a, int r, int g, int b)
			{
				alpha[0] = a;
			}
		};
		// The fade reaches full alpha in 5 ticks, so alpha rises by 255 / 5 = 51 each tick.
		ScreenFader.startFade(0, 0xFF000000, 5);
		for (int i = 1; i <= 5; i++)
		{
			assertFalse(ScreenFader.isFinished());
			ScreenFader.tick();
			ScreenFader.drawFade(canvas);
			assertEquals(i * 51, alpha[0]);
		}
		assertTrue(ScreenFader.isFinished());
		// Once the fade is finished, a further tick changes nothing: drawFade draws no colour, so
		// alpha stays -1.
		ScreenFader.tick();
		alpha[0] = -1;
		ScreenFader.drawFade(canvas);
		assertEquals(-1, alpha[0]);
		assertTrue(ScreenFader.isFinished());
	}
}
