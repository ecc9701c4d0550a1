package com.lornelin.EyeCheckerN.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.lang.reflect.Field;

import com.lornelin.EyeCheckerN.com.Host;
import com.lornelin.EyeCheckerN.data.Prefs;
import com.lornelin.EyeCheckerN.scene.GameScene;
import com.lornelin.EyeCheckerN.scene.SceneRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game round and its result, played from the menu as the host drives the app.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest
{
	Host host = new Host();
	ThrowSprite eye = SpriteManager.eye;

	@After
	public void stop()
	{
		host.stop();
	}

	/** Starts the app, taps PLAY and waits for the first eye. */
	void startGame()
	{
		host.start();
		host.tap(84, 508);
		waitForEye();
	}

	void waitForEye()
	{
		host.waitFor(() -> Host.in(SceneRegistry.game, 1, 1) && eye.active);
	}

	/** Swipes from the middle in the given direction (degrees, y down) and waits for the verdict. */
	void swipe(double degrees)
	{
		float x = 240 + 100 * (float) Math.cos(Math.toRadians(degrees));
		float y = 400 + 100 * (float) Math.sin(Math.toRadians(degrees));
		host.touch(MotionEvent.ACTION_DOWN, 240, 400);
		host.waitFor(() -> SpriteManager.arrow.mode == 1);
		host.touch(MotionEvent.ACTION_MOVE, x, y);
		host.touch(MotionEvent.ACTION_UP, x, y);
		host.waitFor(() -> SpriteManager.arrow.mode == 0);
	}

	int shownScore() throws ReflectiveOperationException
	{
		Field shown = GameScene.class.getDeclaredField("displayScore");
		shown.setAccessible(true);
		return shown.getInt(Host.current());
	}

	@Test
	public void swipeTowardEyeScoresAndWrongSwipeDropsIt() throws ReflectiveOperationException
	{
		startGame();
		swipe(eye.angle);
		assertEquals(1, GameScene.combo);
		assertTrue(SpriteManager.score.rating >= ScoreSprite.RATING_COOL);
		assertTrue(GameScene.score > 0);
		// The eye slides out, and the next one waits for it.
		assertEquals(3, eye.mode);
		int thrown = eye.throwCount;
		host.waitFor(() -> !eye.enabled);
		assertEquals(thrown, eye.throwCount);
		waitForEye();

		// A second COOL adds 14, which the shown score reaches too.
		swipe(eye.angle);
		assertEquals(ScoreSprite.RATING_COOL, SpriteManager.score.rating);
		assertEquals(2, GameScene.combo);
		host.waitFor(() -> !eye.enabled);
		waitForEye();
		assertEquals(GameScene.score, shownScore());

		int score = GameScene.score;
		swipe(eye.angle + 180);
		assertEquals(0, GameScene.combo);
		assertEquals(score, GameScene.score);
		assertEquals(4, eye.mode);
	}

	@Test
	public void resultSavesPlaysAndBestThenReplaysAndReturnsToMenu()
	{
		startGame();
		swipe(eye.angle);
		int best = GameScene.score;
		host.waitFor(() -> Host.in(SceneRegistry.game, 2, 1));
		assertEquals(1, host.stored("playCount"));
		assertEquals(best, host.stored("score"));

		// The buttons take touches once they have slid in.
		host.waitFor(() -> Host.timer(SceneRegistry.game) > 12);
		host.tap(60, 552);
		host.waitFor(() -> Prefs.values[0] == 2);
		host.waitFor(() -> Host.in(SceneRegistry.game, 2, 1));
		assertEquals(2, host.stored("playCount"));
		assertEquals(best, host.stored("score"));

		host.waitFor(() -> Host.timer(SceneRegistry.game) > 12);
		host.tap(420, 552);
		host.waitFor(() -> Host.in(SceneRegistry.menu, 1, 0));
	}
}
