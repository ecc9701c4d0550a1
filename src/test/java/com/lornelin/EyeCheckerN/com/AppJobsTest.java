package com.lornelin.EyeCheckerN.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.lornelin.EyeCheckerN.EyeCheckerAActivity;
import com.lornelin.EyeCheckerN.data.Prefs;
import com.lornelin.EyeCheckerN.scene.SceneRegistry;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The jobs, driven as the host drives the app: the activity is started, MainView's surface created
 * and the main looper idled.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest
{
	EyeCheckerAActivity activity;
	MainView view;

	void start()
	{
		activity = Robolectric.buildActivity(EyeCheckerAActivity.class).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		view = (MainView) root.getChildAt(0);
		for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(view.getHolder());
		waitFor(() -> GameMode.currentMode == SceneRegistry.menu && GameMode.modeActive);
	}

	void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	@After
	public void stopSurface()
	{
		if (view != null)
			view.surfaceDestroyed(view.getHolder());
	}

	@Test
	public void splashHandsOverToMenuWithEverythingLoaded()
	{
		start();
		assertEquals("1.0", AppState.versionName);
		assertEquals(1024, SpriteBank.sprites[0].getWidth());
		assertEquals(480, SpriteBank.sprites[1].getWidth());
		assertEquals(1, Prefs.values[2]);
		assertNotEquals(0, SoundManager.playSound(0));
	}
}
