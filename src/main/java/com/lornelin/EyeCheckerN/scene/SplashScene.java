/*
 * First scene of the app. isReady loads the sprite sheets and renders the arrow and throw bitmaps,
 * and onEnter registers all sprites. The first draw paints black with the version name onto the
 * sprite canvas and requests state 1. The next draw starts sound with SoundLoader, loads the
 * preferences, applies the sound flag and moves to the menu.
 */
package com.lornelin.EyeCheckerN.scene;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lornelin.EyeCheckerN.com.AppState;
import com.lornelin.EyeCheckerN.com.GameMode;
import com.lornelin.EyeCheckerN.com.SoundManager;
import com.lornelin.EyeCheckerN.com.SpriteBank;
import com.lornelin.EyeCheckerN.data.Prefs;
import com.lornelin.EyeCheckerN.data.SoundLoader;
import com.lornelin.EyeCheckerN.sprite.ArrowSprite;
import com.lornelin.EyeCheckerN.sprite.SpriteManager;
import com.lornelin.EyeCheckerN.sprite.ThrowSprite;

public class SplashScene extends GameMode
{

	/**********************************************************************/
	/* フレームワークから呼ばれる関数 */

	/* スプライトのビットマップを読み込む */
	@Override
	public boolean isReady()
	{
		SpriteBank.loadSprites(AppState.activity.getResources());
		ArrowSprite.renderArrowBitmap();
		ThrowSprite.renderBitmap();

		return false;
	}

	/* 遷移される画面が終了した時に呼ばれる */
	@Override
	public void onExit()
	{
	}

	/* 遷移される画面が開始された時に呼ばれる */
	@Override
	public void onEnter()
	{
		/* スプライトを登録 */
		SpriteManager.registerAll();
	}

	
	/* フレーム同期処理 */
	@Override
	public void onFrameEnd()
	{
	}

	/* 画面の描画。 */
	@Override
	public void draw(Canvas canvas)
	{
		Canvas spriteCanvas = SpriteBank.spriteCanvas;
		switch (modeValues[0])
		{
		case 0:
			/* バージョンを表示 */
			spriteCanvas.drawColor(0xFF000000);
			Paint paint = new Paint();
			paint.setTextSize(12);
			paint.setColor(0xFFFFFFFF);
			spriteCanvas.drawText("Version:" + AppState.versionName, 8, 632, paint);
			requestMode(0, 1);
			break;

		case 1:
			/* サウンドと設定を読み込んでメニューへ */
			SoundManager.initSound(new SoundLoader(), 4);

			// This depends on Prefs.setActivity having been called earlier, because load gets the
			// preferences through that activity.
			Prefs.load();
			SoundManager.sfxEnabled = Prefs.values[2] != 0;

			requestMainMode(SceneRegistry.menu);
			// Returning skips the final blit on the frame where the scene changes.
			return;
		}
		
		canvas.drawBitmap(SpriteBank.sprites[2], 0, 0, null);
	}

}
