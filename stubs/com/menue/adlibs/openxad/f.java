package com.menue.adlibs.openxad;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's set-up class, which no registry serves: it takes the settings and
 * requests no ads.
 */
public class f
{
	public f(Activity activity)
	{
	}

	public void a(String packageName, Activity activity, int value, boolean flag)
	{
	}
}
