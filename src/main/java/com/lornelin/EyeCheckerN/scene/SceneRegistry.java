/*
 * Makes one shared instance of each scene when the class loads. Scenes switch by passing these to
 * requestMainMode, so a scene's fields carry over between visits unless its onEnter resets them.
 */
package com.lornelin.EyeCheckerN.scene;

public class SceneRegistry
{

	/**************************************************************/
	/* 定義
	/**************************************************************/
	public static SplashScene	splash = new SplashScene();
	public static MenuScene		menu = new MenuScene();
	public static GameScene		game = new GameScene();
	public static IntroScene	intro = new IntroScene();
	
}
