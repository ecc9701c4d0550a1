package com.lornelin.EyeCheckerN.sprite;

import android.graphics.Canvas;

/**
 * Base of the game sprites. Positions are 8.8 fixed point, and frame counts the updates since the
 * last setMode. SpriteManager updates and draws only enabled sprites, in layerOrder.
 */
public abstract class Sprite {
    static LayerComparator layerOrder = new LayerComparator();
    int curX, curY;
    int targetX, targetY;
    int stepX, stepY;
    int duration;
    int frame;
    int mode;
    int layer;
    public boolean enabled;

    public void setMode(int mode) {
        this.mode = mode;
        frame = 0;
    }

    public abstract void update();

    public abstract void draw(Canvas c);
}
