/*
 * Holds three bitmaps: slot 0 is the shared sheet (glyphs and digits), slot 1 is the title image
 * and slot 2 is a 480x640 buffer with its own canvas. loadSprites decodes the images and sets up
 * BitmapFont and NumberRenderer with their regions on sheet 0. drawSprite copies a w-by-h source
 * region to (x,y), reusing two static Rects that each call overwrites.
 */
package com.lornelin.EyeCheckerN.com;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lornelin.EyeCheckerN.R;

///////////////////////////////////////////////////////////////////////////////
//
// スプライトバンク
//
///////////////////////////////////////////////////////////////////////////////
public class SpriteBank
{
	public static Bitmap[] sprites = new Bitmap[3];
	public static Canvas spriteCanvas = null;
	public static Paint paint = new Paint();
	
	static Rect srcRect = new Rect();
	static Rect dstRect = new Rect();
	
	public static void loadSprites(Resources res)
	{
		// Freeing first means a reload replaces the old decoded sheets instead of keeping both.
		releaseSprites();
		
		// com
		sprites[0] = BitmapFactory.decodeResource(res, R.drawable.com);
		// title
		sprites[1] = BitmapFactory.decodeResource(res, R.drawable.title);
		// バックバッファ
		if(sprites[2] == null)
			sprites[2] = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
		spriteCanvas = new Canvas(sprites[2]);		
		// ビットマップフォントの設定
		BitmapFont.setGlyphLayout(0, 18, 0, 976, 16, 24);
		// 数値描画設定
		NumberRenderer.setLayout(0, 30, 0, 944, 32, 32);
	}
	
	public static void releaseSprites()
	{
		int i;
		
		for(i = 0; i < 2; i ++)
		{
			if(sprites[i] != null)
			{
				sprites[i].recycle();
				sprites[i] = null;
			}
		}
		
		spriteCanvas = null;

		// ガベージコレクション強制呼び出し
		System.gc();
	}
	
	public static void drawSprite(
		Canvas g, int spriteIndex, int x, int y, 
		int srcX, int srcY, int w, int h, Paint paint)
	{
		// For example, drawSprite(g,0,10,20,32,944,32,32) copies source (32,944)-(64,976) to
		// (10,20)-(42,52).
		srcRect.set(srcX, srcY, srcX + w, srcY + h);
		dstRect.set(x, y, x + w, y + h);

		g.drawBitmap(sprites[spriteIndex], srcRect, dstRect, paint);
	}
	
	public static void drawSprite(
		Canvas g, int spriteIndex, int x, int y, 
		int srcX, int srcY, int w, int h)
	{
		drawSprite(g, spriteIndex, x, y, srcX, srcY, w, h, null);
	}
}
