package com.lornelin.EyeCheckerN.com;

/**
 * SoundManager.initSound calls load once, right after creating the pool.
 */
public interface Loadable
{
	boolean load();
}
