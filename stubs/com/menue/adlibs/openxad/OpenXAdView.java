package com.menue.adlibs.openxad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view, which no registry serves: an empty view that shows no ad.
 */
public class OpenXAdView extends View
{
	public OpenXAdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
