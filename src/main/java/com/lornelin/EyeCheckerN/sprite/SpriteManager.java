/*
 * Holds the arrow, eye and score sprites in one shared list and drives them each frame. updateAll
 * sorts the list by layer and updates every enabled sprite, then drawAll draws the enabled ones in
 * that order. Both methods are synchronized on the class, so an update pass and a draw pass never
 * run at the same time.
 */
package com.lornelin.EyeCheckerN.sprite;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class SpriteManager {
    public static ArrowSprite arrow = new ArrowSprite();
    public static ThrowSprite eye = new ThrowSprite();
    public static ScoreSprite score = new ScoreSprite();
    public static ArrayList<Sprite> sprites = new ArrayList<>();

    public SpriteManager() {
    }

    public static void registerAll() {
        // Clearing first lets repeated calls rebuild the list without duplicates.
        sprites.clear();
        sprites.add(arrow);
        sprites.add(eye);
        sprites.add(score);
    }

    public static void deactivateAll() {
        int i = 0;

        while (i < sprites.size()) {
            sprites.get(i).enabled = false;
            ++i;
        }
    }

    public static synchronized void updateAll() {
        // drawAll does not sort, so it draws in the order left by the last updateAll.
        Collections.sort(sprites, Sprite.layerOrder);
        Iterator<Sprite> iterator = sprites.iterator();

        while (true) {
            Sprite s;
            do {
                // Disabled sprites are passed over without an update.
                if (!iterator.hasNext()) {
                    return;
                }

                s = iterator.next();
            } while (!s.enabled);

            s.update();
        }
    }

    public static synchronized void drawAll(Canvas c) {
        Iterator<Sprite> iterator = sprites.iterator();

        while (true) {
            Sprite s;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                s = iterator.next();
            } while (!s.enabled);

            s.draw(c);
        }
    }
}
