/*
 * Draws non-negative integers using a row of digit images 0 to 9 on a SpriteBank sheet. The
 * left-aligned and centred methods work out the right edge and delegate to right-aligned drawing.
 * That method draws digits from least significant to most, moving left.
 */
package com.lornelin.EyeCheckerN.com;

import android.graphics.Canvas;

///////////////////////////////////////////////////////////////////////////////
//
// 数字描画
//
///////////////////////////////////////////////////////////////////////////////
public class NumberRenderer
{
	private static int sheetIndex;
	private static int sheetX;
	private static int sheetY;
	private static int digitWidth;
	private static int digitHeight;
	public static int digitSpacing;

	public static void setLayout(
		int sheetIndex, int digitSpacing,
		int sheetX, int sheetY, int digitWidth, int digitHeight)
	{
		NumberRenderer.sheetIndex = sheetIndex;
		NumberRenderer.digitSpacing = digitSpacing;
		NumberRenderer.sheetX = sheetX;
		NumberRenderer.sheetY = sheetY;
		NumberRenderer.digitWidth = digitWidth;
		NumberRenderer.digitHeight = digitHeight;
	}

	public static void drawNumberRightAligned(Canvas g, int x, int y, int number)
	{
		int i;
		int sx, sy;
		
		// x arrives as the right edge, so the last digit starts one digit width to its left.
		x -= digitWidth;
		
		// A do-while loop ensures that 0 still draws one digit.
		do
		{
			i = number % 10;
			number /= 10;
			sx = digitWidth * i;
			SpriteBank.drawSprite(g, sheetIndex, x, y, sheetX + sx, sheetY, digitWidth, digitHeight);
			x -= digitSpacing;
		} while(number > 0);
	}

	public static void drawNumberCentered(Canvas g, int x, int y, int number)
	{
		// Because + and * bind tighter than >>, the whole width is halved; e.g. 123 with spacing
		// 30 and width 32 shifts left by (60+32)>>1 = 46.
		x -= (Integer.toString(number).length() - 1) * digitSpacing + digitWidth >> 1;
		drawNumberLeftAligned(g, x, y, number);
	}

	public static void drawNumberLeftAligned(Canvas g, int x, int y, int number)
	{
		// The right edge is x plus the full width; e.g. x=100 with 123 gives 100+92 = 192.
		x = ((Integer.toString(number).length() - 1) * digitSpacing) + digitWidth + x;
		drawNumberRightAligned(g, x, y, number);
	}
}
