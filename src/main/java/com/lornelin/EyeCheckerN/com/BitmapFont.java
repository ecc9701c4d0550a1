/*
 * Draws ASCII text one glyph at a time from a grid on a SpriteBank sheet. Each glyph is chosen by
 * its character code minus 32, with 64 glyphs per grid row, and is tinted through a table of
 * colour filters. setGlyphLayout must be called first (SpriteBank.loadSprites does this). Only
 * then do the draw and measure methods have sizes to work with.
 */
package com.lornelin.EyeCheckerN.com;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

///////////////////////////////////////////////////////////////////////////////
//
// ビットマップ フォント
//
///////////////////////////////////////////////////////////////////////////////
public class BitmapFont
{
	private static int sheetIndex;
	private static int sheetX;
	private static int sheetY;
	private static int glyphWidth;
	private static int glyphHeight;
	
	public static int charSpacing;
	public static int color = 0xff8e6e34;

	private static int lineHeight;
	private static int padding;
	
	private static Paint paint = new Paint();
	private static RectF bounds = new RectF();
	
	/**
	 * Indexed by colorIndex in drawText, so the index must be 0 to 10. Most entries multiply the
	 * glyph pixels by the colour, but index 6 uses SRC_IN to paint the glyph shape solid black.
	 */
	private static PorterDuffColorFilter colorFilters[] =
	{
		new PorterDuffColorFilter(0xffffffff, PorterDuff.Mode.MULTIPLY),
		new PorterDuffColorFilter(0xffe0e0e0, PorterDuff.Mode.MULTIPLY),
		new PorterDuffColorFilter(0xffa0a0a0, PorterDuff.Mode.MULTIPLY),
		new PorterDuffColorFilter(0xff808080, PorterDuff.Mode.MULTIPLY),
		new PorterDuffColorFilter(0xff404040, PorterDuff.Mode.MULTIPLY),
		new PorterDuffColorFilter(0xff202020, PorterDuff.Mode.MULTIPLY),
		new PorterDuffColorFilter(0xff000000, PorterDuff.Mode.SRC_IN),
		new PorterDuffColorFilter(0xfffeef48, PorterDuff.Mode.MULTIPLY),
		new PorterDuffColorFilter(0xffe8e8e8, PorterDuff.Mode.MULTIPLY),
		new PorterDuffColorFilter(0xffcda725, PorterDuff.Mode.MULTIPLY),
		new PorterDuffColorFilter(0xffff0000, PorterDuff.Mode.MULTIPLY),
	};
	
	static
	{
		lineHeight = 12;		padding = 5;
	}
	
	public static void setGlyphLayout(
		int sheetIndex, int charSpacing, 
		int sheetX, int sheetY, int glyphWidth, int glyphHeight)
	{
		BitmapFont.sheetIndex = sheetIndex;
		BitmapFont.charSpacing = charSpacing;
		BitmapFont.sheetX = sheetX;
		BitmapFont.sheetY = sheetY;
		BitmapFont.glyphWidth = glyphWidth;
		BitmapFont.glyphHeight = glyphHeight;
	}

	public static void drawText(Canvas g, int x, int y, String s, int colorIndex)
	{
		int w = s.length();
		int i, c, sx, sy;

		// Resetting the shared paint first means only the chosen filter affects this run of
		// glyphs.
		paint.reset();
		paint.setColorFilter(colorFilters[colorIndex]);
		
		for(i= 0; i < w; i++)
		{
			c = s.charAt(i);
			// Example with the layout from loadSprites (16x24): 'A' is 65, so c = 33, giving
			// column 33 and row 0, and the source is read at (528, 976).
			c -= 32;
			sx = glyphWidth * (c & 63);
			sy = glyphHeight * (c >> 6);
			SpriteBank.drawSprite(
				g, sheetIndex, x, y, sheetX + sx, sheetY + sy, 
				glyphWidth, glyphHeight, paint);
			// The pen advances by charSpacing rather than glyphWidth, so neighbouring glyphs may
			// overlap or leave gaps.
			x += charSpacing;
		}
		// The filter is cleared so the shared paint does not keep the tint.
		paint.setColorFilter(null);
	}

	public static void drawTextCentered(Canvas g, int x, int y, String s, int colorIndex)
	{
		int w = measureText(s);
		drawText(g, x - (w >> 1), y, s, colorIndex);
	}

	public static int measureText(String s)
	{
		// Width is n-1 advances plus one full glyph; e.g. "ABC" with spacing 18 and width 16 gives
		// 2*18+16 = 52.
		return (s.length() - 1) * charSpacing + glyphWidth;
	}
}
