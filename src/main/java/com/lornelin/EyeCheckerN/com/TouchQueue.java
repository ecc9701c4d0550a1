/*
 * Carries touches from the UI thread to the game tick. queueEvent copies the action and position
 * into a pool of 64 preallocated events and drops extra events until the next tick. dispatchFrame,
 * under the same lock, snapshots the pool into frameEvents, empties it and then sorts the snapshot
 * into downEvents and upEvents. init must run before queueEvent, since all events come from
 * MotionEvent.obtain.
 */
package com.lornelin.EyeCheckerN.com;

import android.view.MotionEvent;

///////////////////////////////////////////////////////////////////////////////
//
// タッチキュー
//
///////////////////////////////////////////////////////////////////////////////
public class TouchQueue
{
	static boolean active;
	
	/**
	 * This array also serves as the lock shared by queueEvent and dispatchFrame.
	 */
	static MotionEvent[] inputBuffer = new MotionEvent[64];
	static int inputCount = 0;

	public static MotionEvent[] frameEvents = new MotionEvent[64];
	public static int frameCount = 0;

	public static MotionEvent[] downEvents = new MotionEvent[64];
	public static int downCount = 0;
	
	public static MotionEvent[] upEvents = new MotionEvent[64];
	public static int upCount = 0;
	
	public static void init()
	{
		int i;
		
		for(i = 0; i < 64; i ++)
		{
			inputBuffer[i] = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
			frameEvents[i] = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
			downEvents[i] = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
			upEvents[i] = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
		}
		
		reset();
	}
	
	/**
	 * downCount and upCount are not cleared here and are rebuilt by the next dispatchFrame.
	 */
	public static void reset()
	{
		inputCount = 0;
		frameCount = 0;
		active = false;
	}
	
	public static void queueEvent(MotionEvent ev)
	{
		synchronized(inputBuffer)
		{
			if(inputCount < 64)
			{
				// Only the action and position are copied, so the caller's event is not kept.
				MotionEvent t = inputBuffer[inputCount ++];
				t.setAction(ev.getAction());
				t.setLocation(ev.getX(), ev.getY());
			}
		}
	}
	
	public static void dispatchFrame()
	{
		int i;
		
		synchronized(inputBuffer)
		{
			// The copy happens under the lock so the UI thread can keep queueing while the game
			// reads frameEvents outside it.
			frameCount = inputCount;
			
			for(i = 0; i < frameCount; i ++)
			{
				MotionEvent s = inputBuffer[i];
				MotionEvent d = frameEvents[i];
				d.setAction(s.getAction());
				d.setLocation(s.getX(), s.getY());
			}
			
			inputCount = 0;
		}
		
		int action;
		float x, y;
		downCount = 0;
		upCount = 0;
		
		for(i = 0; i < frameCount; i ++)
		{
			MotionEvent s = frameEvents[i];
			action = s.getAction();
			x = s.getX();
			y = s.getY();
			
			// The whole action value is compared, so pointer-down, pointer-up and move events stay
			// only in frameEvents.
			switch(action)
			{
			case MotionEvent.ACTION_DOWN:
				// frameCount is at most 64, so downCount and upCount stay within their arrays.
				MotionEvent d = downEvents[downCount ++];
				d.setAction(action);
				d.setLocation(x, y);
				break;
			case MotionEvent.ACTION_UP:
				MotionEvent u = upEvents[upCount ++];
				u.setAction(action);
				u.setLocation(x, y);
				break;
			}
		}
	}
	
	public static void endFrame()
	{
	}
}
