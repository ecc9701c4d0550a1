/*
 * Calls three input and settings helpers directly, with no running activity. It checks how
 * AppState.findTouchedRect hit-tests events against rectangles, how TouchQueue splits one frame's
 * queued events into downs and ups with a cap, and which defaults Prefs.load fills in.
 */
package com.lornelin.EyeCheckerN.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.lornelin.EyeCheckerN.data.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputAndPrefsTest
{
	/**
	 * Makes an event at time 0 with no meta state. Only its action and position matter to these
	 * helpers.
	 */
	static MotionEvent at(int action, float x, float y)
	{
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void findTouchedRectTakesEarliestEventAndExcludesFarEdges()
	{
		Rect[] rects = { new Rect(0, 0, 10, 10), new Rect(5, 5, 20, 20) };
		MotionEvent[] events = { at(MotionEvent.ACTION_DOWN, 15, 15), at(MotionEvent.ACTION_DOWN, 6, 6) };
		// (15, 15) hits only rect 1 and is checked first, so it decides the result, even though
		// (6, 6) hits both rects.
		assertEquals(1, AppState.findTouchedRect(rects, events, 2));
		assertEquals(0, AppState.findTouchedRect(rects, new MotionEvent[] { events[1] }, 1));
		MotionEvent[] onEdges = { at(MotionEvent.ACTION_DOWN, 10, 3), at(MotionEvent.ACTION_DOWN, 3, 10) };
		// Rect excludes its right and bottom edges. So x = 10 and y = 10 both miss rect 0, and x =
		// 3 lies left of rect 1.
		assertEquals(-1, AppState.findTouchedRect(rects, onEdges, 2));
		// With a count of 0, no event is read.
		assertEquals(-1, AppState.findTouchedRect(rects, events, 0));
	}

	@Test
	public void dispatchSortsDownsAndUpsApartAndKeeps64()
	{
		TouchQueue.init();
		TouchQueue.queueEvent(at(MotionEvent.ACTION_MOVE, 1, 0));
		TouchQueue.queueEvent(at(MotionEvent.ACTION_UP, 2, 0));
		TouchQueue.queueEvent(at(MotionEvent.ACTION_DOWN, 3, 0));
		for (int i = 0; i < 70; i++)
			TouchQueue.queueEvent(at(MotionEvent.ACTION_DOWN, 100 + i, 0));
		// 73 events are queued, and only the first 64 reach the frame. The move counts toward
		// frameCount but goes in neither list, which leaves 1 up and 62 downs: x = 3 and x = 100
		// to 160.
		TouchQueue.dispatchFrame();
		assertEquals(64, TouchQueue.frameCount);
		assertEquals(1, TouchQueue.upCount);
		assertEquals(2, TouchQueue.upEvents[0].getX(), 0);
		assertEquals(62, TouchQueue.downCount);
		assertEquals(3, TouchQueue.downEvents[0].getX(), 0);
		assertEquals(160, TouchQueue.downEvents[61].getX(), 0);
		// The dropped downs at x = 161 to 169 are not carried into the next frame.
		TouchQueue.dispatchFrame();
		assertEquals(0, TouchQueue.downCount);
	}

	@Test
	public void prefsLoadDefaultsForMissingKeys()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		activity.getSharedPreferences("game_club_eyecheckern", Activity.MODE_PRIVATE).edit().putInt("score", 42).commit();
		Prefs.setActivity(activity);
		Prefs.load();
		// "score" fills values[1]. The missing keys get 0 for values[0] and 1 (sound on) for
		// values[2].
		assertArrayEquals(new int[] { 0, 42, 1 }, Prefs.values);
	}
}
