/*
 * Stores the user settings as three ints in static parallel arrays, where the same index links a
 * key name, its current value and its default: play count, best score and sound flag. load reads
 * each key from the app's private SharedPreferences file into values, and save writes every value
 * back and commits. setActivity must be called before load or save, because both get the
 * preferences through the stored activity.
 */
package com.lornelin.EyeCheckerN.data;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * ユーザの設定を保持するクラス。
 */
public class Prefs
{
	/**********************************************************************/
	/* SharedPreference関係 */

	/** SharedPreference List */
	public static String[] keys = { "playCount", "score", "sound" };
	/** SharedPreference 値 */
	public static int[] values = new int[keys.length];
	/** SharedPreference 値の初期値 */
	public static int[] defaults = new int[keys.length];
	static {
		// Only the sound flag defaults to 1; play count and score default to 0 through array
		// initialisation.
		defaults[2] = 1;
	}
	
	/**********************************************************************/
	
	public static void setActivity(Activity activity)
	{
		Prefs.activity = activity;
	}
	
	public static void load()
	{
		String name = "game_club_eyecheckern";
		SharedPreferences preferences = activity.getSharedPreferences(name, Activity.MODE_PRIVATE);
		/* SharedPreferenceから各情報をロード */
		for (int i = 0; i < keys.length; i++)
		{
			// A missing key gives the matching default, so a first run loads 0, 0 and 1.
			values[i] = preferences.getInt(keys[i], defaults[i]);
		}
	}

	public static void save()
	{
		String name = "game_club_eyecheckern";
		SharedPreferences preferences = activity.getSharedPreferences(name,
				Activity.MODE_PRIVATE);

		/* SharedPreferenceに各情報を保存 */
		SharedPreferences.Editor editor = preferences.edit();
		for (int i = 0; i < keys.length; i++)
		{
			editor.putInt(keys[i], values[i]);
		}
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	/**********************************************************************/
	/* 変数 */
	
	static Activity		activity;
}
