/*
 * Acts as the base class for screens and also holds the static machinery that switches between
 * them. requestMainMode only stores a pending mode. The render thread's drawFrame performs the
 * switch: it exits the old mode, zeroes the new mode's sub-mode state, enters it and sets
 * modeReady. Ticks then call beginFrame, which delivers touches, applies any requested sub-mode
 * and calls onFrameEnd, and draw runs only after such a tick. Each mode keeps four nested levels
 * of sub-mode values and timers.
 */
package com.lornelin.EyeCheckerN.com;

import android.graphics.Canvas;
import android.util.Log;

import com.lornelin.EyeCheckerN.sprite.ScreenFader;

/////////////////////////////////////////////////////////////////////////////////
// 基本ゲームモードクラス
//
///////////////////////////////////////////////////////////////////////////////
public class GameMode
{
	static GameMode pendingMode = null;
	static GameMode currentMode = null;
	
	/**
	 * modeReady gates beginFrame and modeActive gates draw; both are cleared during a switch so
	 * neither runs on a half-entered mode.
	 */
	static boolean modeReady = false;
	static boolean modeActive = false;
	
	////////////////////////////////////////////////////////////////////////////
	// インスタンス変数
	////////////////////////////////////////////////////////////////////////////

	// モード毎の変数
	protected int[] modeValues = new int[4];
	// モードタイマー
	protected int[] modeTimers = new int[4];
	// モードリクエスト
	int requestedMode;
	// サブモードリクエスト
	int requestedSub;

	////////////////////////////////////////////////////////////////////////////
	// メソッド
	////////////////////////////////////////////////////////////////////////////
	public GameMode()
	{
		// -1 in both fields means no sub-mode request is pending.
		requestedMode = -1;
		requestedSub = -1;
	}

	////////////////////////////////////////////////////////////////////////////
	// スタティックメソッド
	////////////////////////////////////////////////////////////////////////////
	public static void requestMainMode(GameMode mode)
	{
		pendingMode = mode;
		Log.d("ModeBase", "requestMainmode(" + mode.toString() + ")");
	}

	public synchronized static void changeMainModeIfRequested()
	{
		// This is a reference comparison, so requesting the instance that is already current does
		// nothing, and while both fields are null no switch happens.
		if(pendingMode != currentMode)
		{
			Log.d("ModeBase", "changeMainmodeIfRquested(" + pendingMode.toString() + ")");
			
			modeReady = false;
			modeActive = false;

			if(currentMode != null)
				currentMode.onExit();
			
			ScreenFader.stopFade();
			
			// モードを切り替える
			currentMode = pendingMode;
			
			// Applying level 0, sub 0 at once zeroes all four levels and clears queued touches
			// before onEnter runs.
			currentMode.requestMode(0, 0);
			currentMode.changeModeIfRequested();
			// The result of isReady is discarded here.
			currentMode.isReady();
			currentMode.onEnter();
			Thread.yield();

			System.gc();
			modeReady = true;
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// void requestMode(int mode, int sub)
	//
	////////////////////////////////////////////////////////////////////////////
	public void requestMode(int mode, int sub)
	{
		requestedMode = mode;
		requestedSub = sub;
		Log.d("ModeBase", "requestMode(" + requestedMode + "," + requestedSub + ")");
	}

	////////////////////////////////////////////////////////////////////////////
	// void changeModeIfRequested()
	//
	////////////////////////////////////////////////////////////////////////////
	public void changeModeIfRequested()
	{
		// requestMode always sets both fields together, so checking both matches a single pending
		// request.
		if(requestedMode != -1 && requestedSub != -1)
		{
			Log.d("ModeBase", "changeModeIfRequested(" + requestedMode + "," + requestedSub + ")");
			changeMode(requestedMode, requestedSub);
			requestedMode = -1;
			requestedSub = -1;
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// void changeMode(int mode, int sub)
	//
	////////////////////////////////////////////////////////////////////////////
	public void changeMode(int mode, int sub)
	{
		Log.d("ModeBase", "changeMode(" + mode + "," + sub + ")");
		
		// mode must be 0 to 3. For example, changeMode(1, 5) on values {2,7,3,4} gives {2,5,0,0}
		// and zeroes timers 1 to 3.
		modeValues[mode] = sub;
		modeTimers[mode] = 0;

		int i;
		
		for(i= mode + 1; i < 4; i ++)
		{
			modeValues[i] = 0;
			modeTimers[i] = 0;
		}
		
		// Queued touches are dropped so taps from the previous sub-mode are not handled by the new
		// one.
		TouchQueue.reset();
	}

	////////////////////////////////////////////////////////////////////////////
	// void beginFrame()
	//
	////////////////////////////////////////////////////////////////////////////
	public static void beginFrame()
	{
		// Touches are split before the sub-mode change is applied. A change here runs
		// TouchQueue.reset, which zeroes frameCount (but not downCount or upCount) before
		// onFrameEnd sees them.
		if(modeReady)
		{
			TouchQueue.dispatchFrame();
			TouchQueue.endFrame();

			currentMode.changeModeIfRequested();
			currentMode.onFrameEnd();

			// Setting this only after a full tick means the new mode is drawn only after it has
			// processed one frame.
			modeActive = true;
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// void drawFrame(Canvas g)
	//
	////////////////////////////////////////////////////////////////////////////
	public static void drawFrame(Canvas g)
	{
		changeMainModeIfRequested();
		// This skips drawing when another mode was requested after the switch above.
		if(modeActive && currentMode == pendingMode)
			currentMode.draw(g);
	}
	
	////////////////////////////////////////////////////////////////////////////
	// void pauseCurrentMode()
	//
	////////////////////////////////////////////////////////////////////////////
	public static void pauseCurrentMode()
	{
		if(currentMode != null)
			currentMode.onPaused();
	}
	
	////////////////////////////////////////////////////////////////////////////
	// void resumeCurrentMode()
	//
	////////////////////////////////////////////////////////////////////////////
	public static void resumeCurrentMode()
	{
		if(currentMode != null)
			currentMode.onResumed();
	}
	
	////////////////////////////////////////////////////////////////////////////
	// void stopCurrentMode()
	//
	////////////////////////////////////////////////////////////////////////////
	public static void stopCurrentMode()
	{
		if(currentMode != null)
			currentMode.onStopped();
	}
	
	///////////////////////////////////////////////////////////////////////////////
	//
	// オーバーライドメソッド
	//
	///////////////////////////////////////////////////////////////////////////////
	public void onPaused()
	{
	}
	
	public void onResumed()
	{
	}
	
	public void onStopped()
	{
	}
	
	/**
	 * The base class returns false.
	 */
	public boolean isReady()
	{
		return false;
	}
	
	public void onEnter()
	{
	}

	public void onExit()
	{
	}
	
	public void onFrameEnd()
	{
	}
	
	public void draw(Canvas g)
	{
	}
}
