/*
 * Holds the app's process-wide static state and starts the app. init records the activity, reads
 * package details, prepares touch input and preferences, requests the splash scene as the first
 * mode and starts a low-priority loop thread. That thread (LoopRunnable) posts modeTickTask to
 * mainHandler about every 50 ms. onPause and onResume flip the paused flag and pause or resume
 * music, and the remaining helpers read string resources, hit-test touches and unpack an int into
 * bytes.
 */
package com.lornelin.EyeCheckerN.com;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;

import com.lornelin.EyeCheckerN.R;
import com.lornelin.EyeCheckerN.data.Prefs;
import com.lornelin.EyeCheckerN.scene.SceneRegistry;

public class AppState
{
	public static String versionName;
	public static String packageName;
	public static String culture;
	public static String simCountry;
	public static boolean debuggable;
	public static boolean isFree;

	public static Activity activity = null;
		
	static Vibrator vibrator;
	
	public static boolean loopRunning = false;
	public static boolean paused = true;
	
	/**
	 * The Handler binds to the looper of the thread that first loads AppState, so ticks posted to
	 * it run on that thread.
	 */
	static Handler mainHandler = new MainHandler();
	
	public static Runnable loopRunnable = new LoopRunnable();
	
	static final Runnable modeTickTask = new ModeTicker();
	
	public static void init(Activity a)
	{
		// activity is stored before anything else because loadAppInfo, Prefs and later helpers all
		// read it.
		activity = a;
		loadAppInfo();
		
		vibrator = (Vibrator)a.getSystemService(Context.VIBRATOR_SERVICE);
		
		// タッチキューシステム初期化
		TouchQueue.init();
		
		// プリファレンス
		Prefs.setActivity(a);
		
		// ゲームモード開始
		GameMode.requestMainMode(SceneRegistry.splash);
		
		// アプリループ開始
		startLoop();
	}
	
	public static void stopSound()
	{
		SoundManager.stopMusic();
	}

	public static void loadAppInfo()
	{
		packageName = activity.getPackageName();
		// The edition is chosen only by the package name suffix, so a name ending in ".Free" sets
		// isFree.
		isFree = packageName.endsWith(".Free");

		PackageManager packageManager = activity.getPackageManager();
		
		try
		{
			ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
			debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
		}
		catch(Exception e)
		{
		}
		
		TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		simCountry = tm.getSimCountryIso();

		culture = getString(R.string.culture);
	}
	
	public static void startLoop()
	{
		Thread thread = new Thread(loopRunnable);
		// The loop only paces and posts ticks, so minimum priority is enough.
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	public static void onPause()
	{
		// 一時停止  
		paused = true;
		Log.d("onPause", "paused");
		SoundManager.pauseMusic();
	}
	
	public static void onResume()
	{
		paused = false;
		Log.d("onResume", "resumed");
		SoundManager.resumeMusic();
	}

	public static String getString(int resId)
	{
		return activity.getResources().getString(resId);
	}

	/**
	 * Checks events in order and, for each event, rects in order, returning the first matching
	 * rect index or -1; e.g. an event at (10,10) with rects (0,0,5,5) and (0,0,20,20) gives 1,
	 * because Rect.contains excludes the right and bottom edges.
	 */
	public static int findTouchedRect(Rect[] rects, MotionEvent[] events, int eventCount)
	{
		int rectCount = rects.length;
		int r, s;
		int x, y;
		Rect rect;
		
		for(s = 0; s < eventCount; s ++)
		{
			x = (int)events[s].getX();
			y = (int)events[s].getY();
			
			for(r = 0; r < rectCount; r ++)
			{
				rect = rects[r];
				if(rect.contains(x, y))
					return r;
			}
		}
		return -1;
	}
	
	/**
	 * b needs at least four slots; e.g. t = 0x01020304 gives {256, 512, 768, 1024}, so each entry
	 * is a byte scaled by 256.
	 */
	public static void unpackBytes(int t, int[] b)
	{
		b[0] = (t >> 24) & 0xff;
		b[1] = (t >> 16) & 0xff;
		b[2] = (t >> 8) & 0xff;
		b[3] = (t >> 0) & 0xff;
	
		for(int i= 0; i < 4; i ++)
			b[i] <<= 8;
	}
}
