package com.lornelin.EyeCheckerN.com;

/**
 * SoundManager.initSound calls isLoaded once, right after creating the pool.
 */
public interface Loadable
{
	boolean isLoaded();
}
