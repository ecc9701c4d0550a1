package com.lornelin.EyeCheckerN.sprite;

/**
 * Screen edges, and where the HUD and the eye image lie in the sprite sheet. The edges are 8.8
 * fixed point: -10240 is -40 px, 133120 is 520 px and 174080 is 680 px.
 */
public class Layout {
    public static int hudSrcX = 0x220;
    public static int hudSrcY = 0;

    public static int leftEdge = -10240;
    public static int rightEdge = 133120;

    public static int topEdge = -10240;
    public static int bottomEdge = 174080;

    public static int eyeWidth = 0x1E0;
    public static int eyeHeight = 0x1E0;
    public static int eyeSrcX = 0;
    public static int eyeSrcY = 0xC0;
}
