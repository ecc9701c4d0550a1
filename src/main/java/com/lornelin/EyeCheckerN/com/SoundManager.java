/*
 * Wraps sound effects in a SoundPool and background music in a MediaPlayer. initSound reads the
 * ringer mode, creates a pool and id table sized maxSounds, then calls listener.load so it can
 * fill slots through loadSound. playSound stays quiet when the ringer is not in normal mode or
 * when effects are disabled. The music methods act only when a player is set.
 */
package com.lornelin.EyeCheckerN.com;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

///////////////////////////////////////////////////////////////////////////////
//
// サウンドマネージャー
//
///////////////////////////////////////////////////////////////////////////////
public class SoundManager
{
	private static MediaPlayer music;
	private static int currentStreamId = -1;
	private static SoundPool soundPool = null;
	private static int[] soundIds = null;
	public static boolean silentMode = false;
	public static boolean sfxEnabled = true;

	private static Loadable listener;
	
	public static void initSound(Loadable listener, int maxSounds)
	{
		AudioManager am = (AudioManager)AppState.activity.getSystemService(Context.AUDIO_SERVICE);
		
		if(am != null)
		{
			// Any ringer mode other than normal mutes effects; if AudioManager is null, silentMode
			// keeps its previous value.
			switch(am.getRingerMode())
			{
			case AudioManager.RINGER_MODE_NORMAL:
				silentMode = false;	// 着信音モード
				break;
			default:
				silentMode = true;	// マナーモード
				break;
			}
		}
		// maxSounds also sizes soundIds, so indexes given to loadSound and playSound must be below
		// it.
		soundPool = new SoundPool(maxSounds, AudioManager.STREAM_MUSIC, 100);
		soundIds = new int[maxSounds];
		SoundManager.listener = listener;
		// load runs after both the pool and the id table exist, so it may call loadSound.
		SoundManager.listener.load();
	}

	public static void loadSound(int index, int resId)
	{
		soundIds[index] = soundPool.load(AppState.activity, resId, 1);
	}

	public static int playSound(int index)
	{
		// 0 is returned when sound is muted, when effects are off or when play throws, matching
		// the 0 that SoundPool.play returns on failure.
		int streamId = 0;
		
		if(silentMode == false)
		{
			if(sfxEnabled)
			{
				try
				{
					streamId = soundPool.play(soundIds[index], 1.0f, 1.0f, 1, 0, 1.0f);
				}
				catch(Exception e)
				{
				}
			}
		}

		return streamId;
	}
	
	public static void stopMusic()
	{
		// BGMの停止  
		if(music != null)
		{
			try
			{
				music.stop();				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void pauseMusic()
	{
		// BGMの一時停止
		if(music != null)
		{
			try
			{
				music.pause();
				music.prepare();
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void resumeMusic()
	{
		// BGMの再開
		if(music != null)
			music.start();
	}
}
