package com.lornelin.EyeCheckerN.sprite;

/**
 * Screen geometry. The edges are 8.8 fixed point: -10240 is -40 px, 133120 is 520 px and 174080 is
 * 680 px.
 */
public class Layout {
    public static int hudTop = 0x220;
    public static int originX = 0;

    public static int leftEdge = -10240;
    public static int rightEdge = 133120;

    public static int topEdge = -10240;
    public static int bottomEdge = 174080;

    public static int screenWidth = 0x1E0;
    public static int screenHeight = 0x1E0;
    public static int screenOffsetX = 0;
    public static int bannerHeight = 0xC0;
}
