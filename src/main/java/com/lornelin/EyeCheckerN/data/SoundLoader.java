/*
 * Registers the four sound effects with SoundManager in slots 0 to 3, which other code plays by
 * number, and always reports success.
 */
package com.lornelin.EyeCheckerN.data;

import com.lornelin.EyeCheckerN.R;
import com.lornelin.EyeCheckerN.com.Loadable;
import com.lornelin.EyeCheckerN.com.SoundManager;

public class SoundLoader implements Loadable
{
	@Override
	public boolean load()
	{
		SoundManager.loadSound(0, R.raw.puhigh);
		SoundManager.loadSound(1, R.raw.pyuin);
		SoundManager.loadSound(2, R.raw.pulow);
		SoundManager.loadSound(3, R.raw.applause);
		
		return true;
	}

}
