/*
 * Turns a touch drag into an answer about the eye's direction. In mode 0, a new touch while the
 * eye is active starts a drag and records where it began. In mode 1, the latest move or release
 * sets the drag angle. On release, that angle is compared with the eye's angle: a match within 30
 * degrees is judged and scored, anything else is a miss, and the sprite returns to mode 0. While
 * dragging, the arrow is drawn rotated toward the touch.
 */
package com.lornelin.EyeCheckerN.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;

import com.lornelin.EyeCheckerN.scene.GameScene;
import com.lornelin.EyeCheckerN.com.SoundManager;
import com.lornelin.EyeCheckerN.com.SpriteBank;
import com.lornelin.EyeCheckerN.com.TouchQueue;

public class ArrowSprite extends Sprite {
    /**
     * Shared 96x96 copy of the arrow image; it stays blank until renderArrowBitmap fills it, and
     * draw rotates it only during a drag.
     */
    static Bitmap arrowBitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
    boolean dragging;
    /**
     * Drag angle in radians from atan2, in (-π, π]; screen y grows downward, so positive angles
     * turn clockwise from pointing right.
     */
    double direction;
    double startX, startY;
    Matrix matrix = new Matrix();

    public static void renderArrowBitmap() {
        SpriteBank.drawSprite(new Canvas(arrowBitmap), 0, 0, 0, 96, 672, 96, 96);
    }

    public ArrowSprite() {
    }

    public void reset() {
        // Positions are 8.8 fixed point, so this places the arrow at pixel (240, 424); draw shifts
        // right by 8 to get pixels back.
        curX = 0xF0 * 256;
        curY = 0x1A8 * 256;

        setMode(0);
        dragging = false;
        enabled = true;
    }

    public void updateDirection(int x, int y) {
        double dx = x - startX;
        double dy = y - startY;
        direction = Math.atan2(dy, dx);
    }

    public void stop() {
        layer = -1;
        enabled = false;
    }

    @Override
    public void update() {
        MotionEvent me = null;

        switch (mode) {
            case 0:
                if (TouchQueue.downCount > 0) {
                    // Only the newest touch-down of the frame counts, and it starts a drag only
                    // while the eye is active.
                    me = TouchQueue.downEvents[TouchQueue.downCount - 1];

                    if (SpriteManager.eye.active) {
                        dragging = true;
                        startX = me.getX();
                        startY = me.getY();
                        // Seeds direction before any move arrives, measured from the start point
                        // toward screen point (1, 0).
                        updateDirection(1, 0);
                        setMode(1);
                    }
                }
                break;

            case 1:
                if (TouchQueue.frameCount > 0) {
                    me = TouchQueue.frameEvents[TouchQueue.frameCount - 1];
                }

                // A release overrides a move from the same frame, so the release position decides
                // the answer.
                if (TouchQueue.upCount > 0) {
                    me = TouchQueue.upEvents[TouchQueue.upCount - 1];
                    dragging = false;
                }

                if (me != null) {
                    updateDirection((int) me.getX(), (int) me.getY());

                    if (!dragging) {
                        // Example: a drag at 170 degrees against an eye angle of -170 gives 340,
                        // which the loops turn into -20, inside the 30-degree window, so it
                        // scores.
                        int diff = (int) ((direction * 180 / Math.PI) - SpriteManager.eye.angle);

                        // Normalize the angle difference to the range (-180, 180)
                        while (diff >= 180) {
                            diff -= 360;
                        }
                        while (diff <= -180) {
                            diff += 360;
                        }

                        Log.d("Arrow", "diff = " + diff + ",mDirection = " + direction + ", mSign.mDirection = " + SpriteManager.eye.angle);

                        if(Math.abs(diff) <= 30){
                            SpriteManager.eye.judge();
                            SpriteManager.score.showRating(SpriteManager.eye.rating);
                            // The eye's rating is set back to -1 once it has been passed to the
                            // score display.
                            SpriteManager.eye.rating = -1;
                            GameScene.addScore(SpriteManager.score.rating);
                            SoundManager.playSound(0);
                        }else{
                            GameScene.resetCombo();
                            // miss sets the eye's rating to RATING_RESET, so showRating hides the
                            // score display and zeroes its count.
                            SpriteManager.eye.miss();
                            SpriteManager.score.showRating(SpriteManager.eye.rating);
                            SpriteManager.eye.rating = -1;
                            SoundManager.playSound(1);
                        }
                        setMode(0);
                    }
                }
                break;
        }
    }

    @Override
    public void draw(Canvas c) {
        if (dragging) {
            matrix.reset();
            // Rotating about (0, 48), the bitmap's left middle, and then translating puts that
            // point on the arrow position, so the arrow reaches out from there along the drag.
            matrix.postRotate((float) (direction * 180 / Math.PI), 0, 48);
            matrix.postTranslate(curX >> 8, (curY >> 8) - 48);
            c.drawBitmap(arrowBitmap, matrix, null);
        } else {
            // Outside a drag the arrow is drawn unrotated and centred on its position.
            SpriteBank.drawSprite(c, 0, (curX >> 8) - 48, (curY >> 8) - 48, 0, 672, 96, 96);
        }
    }
}
