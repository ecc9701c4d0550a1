package com.lornelin.EyeCheckerN.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.lornelin.EyeCheckerN.EyeCheckerAActivity;
import com.lornelin.EyeCheckerN.scene.SceneRegistry;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part in the tests: starts the activity, creates MainView's surface, runs the main
 * looper and hands touches to MainView and keys to the activity.
 */
public class Host
{
	public ActivityController<EyeCheckerAActivity> controller;
	public EyeCheckerAActivity activity;
	MainView view;
	/** What ended one of the app's threads, such as MainView's, if any did. */
	static volatile Throwable threadDeath;

	/** Starts a new activity, ending the one before, and waits for the menu to take touches. */
	public void start()
	{
		stop();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> threadDeath = e);
		controller = Robolectric.buildActivity(EyeCheckerAActivity.class).setup();
		activity = controller.get();
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		view = (MainView) root.getChildAt(0);
		for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(view.getHolder());
		// onCreate requested the splash, so the menu is requested again only by the splash.
		waitFor(() -> GameMode.pendingMode == SceneRegistry.menu && in(SceneRegistry.menu, 1, 0));
	}

	public void stop()
	{
		if (view != null)
		{
			view.surfaceDestroyed(view.getHolder());
			controller.pause().stop().destroy();
			view = null;
		}
		Throwable death = threadDeath;
		threadDeath = null;
		if (death != null)
			throw new AssertionError("an app thread died", death);
	}

	/** Runs the main looper one task at a time, so that every tick is seen, until condition holds. */
	public void waitFor(BooleanSupplier condition)
	{
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 40000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			if (!looper.isIdle())
				looper.runOneTask();
			else
				try { Thread.sleep(2); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** True once mode is the current, ticked main mode and in the given state and sub-state. */
	public static boolean in(GameMode mode, int state, int sub)
	{
		// Under the lock that MainView's thread holds while it switches modes.
		synchronized (GameMode.class)
		{
			return GameMode.currentMode == mode && GameMode.modeActive
				&& mode.modeValues[0] == state && mode.modeValues[1] == sub;
		}
	}

	public static GameMode current()
	{
		synchronized (GameMode.class)
		{
			return GameMode.currentMode;
		}
	}

	/** Ticks since the mode last changed its state. */
	public static int timer(GameMode mode)
	{
		return mode.modeTimers[0];
	}

	/** Gives MainView a touch at (x, y) of the 480x640 frame, placed as the frame is shown in the view. */
	public void touch(int action, float x, float y)
	{
		float scale = Math.min(view.getWidth() / 480f, view.getHeight() / 640f);
		float left = (view.getWidth() - 480 * scale) / 2, top = (view.getHeight() - 640 * scale) / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, left + x * scale, top + y * scale, 0));
	}

	/** Taps (x, y) once MainView has drawn one more frame, as a person taps what a drawn frame shows. */
	public void tap(float x, float y)
	{
		int drawn = shadowOf(view.backCanvas).getDescription().length();
		waitFor(() -> shadowOf(view.backCanvas).getDescription().length() > drawn);
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** The value that the app saved under key, or -1. */
	public int stored(String key)
	{
		return activity.getSharedPreferences("game_club_eyecheckern", Activity.MODE_PRIVATE).getInt(key, -1);
	}

	public void pressBack()
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
