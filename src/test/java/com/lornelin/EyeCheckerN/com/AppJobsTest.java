/*
 * Drives the whole app through Host and checks the statics and saved preferences that each screen
 * job leaves behind. Host taps, touches and presses back in the 480x640 frame's coordinates, then
 * waits on the main looper for a scene or state to appear. Each test starts a new activity with
 * host.start, and the @After step ends it.
 */
package com.lornelin.EyeCheckerN.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.lornelin.EyeCheckerN.R;
import com.lornelin.EyeCheckerN.data.Prefs;
import com.lornelin.EyeCheckerN.scene.SceneRegistry;
import com.menue.adlibs.openxad.OpenXAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The jobs outside a game round, driven from the activity as the host drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest
{
	/**
	 * JUnit builds a new test object for each test, so each test gets its own Host.
	 */
	Host host = new Host();

	/**
	 * Host.stop also fails the test with the error if one of the app's threads died.
	 */
	@After
	public void stop()
	{
		host.stop();
	}

	@Test
	public void splashHandsOverToMenuWithEverythingLoaded()
	{
		host.start();
		assertEquals("1.0", AppState.versionName);
		assertEquals(1024, SpriteBank.sprites[0].getWidth());
		assertEquals(480, SpriteBank.sprites[1].getWidth());
		// playSound returns 0 while sound is off, as the sound-switch test shows, so a non-zero
		// value means sound is loaded and on.
		assertNotEquals(0, SoundManager.playSound(0));
		ViewGroup ad = (ViewGroup) ((ViewGroup) host.activity.findViewById(R.id.openxad)).getChildAt(0);
		assertTrue(ad.getChildAt(0) instanceof OpenXAdView);
		// The menu's high score is drawn in its colour.
		assertTrue(shadowOf(SpriteBank.spriteCanvas).getDescription().contains(" with PorterDuffColorFilter"));
	}

	@Test
	public void menuButtonsLeadToIntroAndBackThenToGame()
	{
		host.start();
		// A tap first waits for one more drawn frame. The intro then goes back to the menu's state
		// 1, sub-state 0 with no further tap.
		host.tap(188, 508);
		host.waitFor(() -> Host.current() == SceneRegistry.intro);
		host.waitFor(() -> Host.in(SceneRegistry.menu, 1, 0));
		host.tap(84, 508);
		host.waitFor(() -> Host.current() == SceneRegistry.game);
	}

	@Test
	public void exitButtonFinishesActivity()
	{
		host.start();
		host.tap(396, 508);
		host.waitFor(host.activity::isFinishing);
	}

	@Test
	public void soundSwitchFlipsSavesAndMutes()
	{
		host.start();
		// (24, 616) is the sound switch. It flips Prefs.values[2], and the app saves that under
		// "sound".
		host.tap(24, 616);
		host.waitFor(() -> Prefs.values[2] == 0);
		assertEquals(0, host.stored("sound"));
		assertEquals(0, SoundManager.playSound(0));
		host.tap(24, 616);
		host.waitFor(() -> Prefs.values[2] == 1);
		assertEquals(1, host.stored("sound"));
		assertNotEquals(0, SoundManager.playSound(0));
	}

	@Test
	public void backLeavesGameThenClosesMenuAndPauseSetsPaused()
	{
		host.start();
		host.controller.pause();
		assertTrue(AppState.paused);
		host.controller.resume();
		assertFalse(AppState.paused);
		host.tap(84, 508);
		host.waitFor(() -> Host.current() == SceneRegistry.game);
		host.pressBack();
		host.waitFor(() -> Host.in(SceneRegistry.menu, 1, 0));
		assertFalse(host.activity.isFinishing());
		// No wait is needed here, because the back key in the menu finishes the activity during
		// dispatch.
		host.pressBack();
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void settingsSurviveRestart()
	{
		host.start();
		Prefs.values[0] = 3;
		Prefs.values[1] = 120;
		// Only this tap saves anything, yet all three values come back after the restart, so a
		// save writes all of them.
		host.tap(24, 616);
		host.waitFor(() -> Prefs.values[2] == 0);
		// A new process starts with nothing in memory.
		Prefs.values[0] = Prefs.values[1] = Prefs.values[2] = 0;
		// This is set back to true so that the last assert shows the load itself applied the saved
		// mute.
		SoundManager.sfxEnabled = true;
		host.start();
		assertEquals(3, Prefs.values[0]);
		assertEquals(120, Prefs.values[1]);
		assertEquals(0, Prefs.values[2]);
		assertFalse(SoundManager.sfxEnabled);
	}

	@Test
	public void touchesReachTheFrameInItsCoordinates()
	{
		host.start();
		// Host scales (470, 630) into the view's letterboxed coordinates, and the queue holds the
		// point back in frame coordinates to within 0.5.
		host.touch(MotionEvent.ACTION_DOWN, 470, 630);
		assertEquals(470, TouchQueue.inputBuffer[0].getX(), 0.5);
		assertEquals(630, TouchQueue.inputBuffer[0].getY(), 0.5);
	}
}
