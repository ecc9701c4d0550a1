/*
 * Shows one of five rating images cut from the sprite sheet, with a count of ratings drawn as
 * digits beneath it. loadBitmaps cuts the images and must run before drawing. showRating then
 * picks the image, its spin, and whether the count grows or restarts. update pulses alpha with a
 * sine of an angle that turns by spin each frame, and draw centres and scales the images around
 * (x, y). alpha, speed and visible are static, so they are shared by every instance and set from
 * outside through setAlpha, setSpeed and setVisible.
 */
package com.lornelin.EyeCheckerN.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.lornelin.EyeCheckerN.com.SpriteBank;

public class ScoreSprite extends Sprite {
    /**
     * Ratings 0 to 4 index the bitmap and region arrays; RATING_RESET is only a signal to
     * showRating and is never used as an index.
     */
    public static int RATING_NONE = 0;
    public static int RATING_COOL = 1;
    public static int RATING_GREAT = 2;
    public static int RATING_GOOD = 3;
    public static int RATING_OKAY = 4;
    public static int RATING_RESET = 99;
    float x, y;
    float angle;
    float scale;
    float decay;
    float maxScale;
    float centerX, centerY;
    float scaleStep;
    float okayOffset;
    float spin;
    float vy;
    float drift;
    float digitBaseScale;
    float digitScale;
    float digitY;
    static float speed;
    int score;
    String label;
    boolean popping;
    boolean pulsing;
    int offsetY;

    int rating;
    Paint paint;
    static float alpha;
    int baseAlpha;
    private int counter;
    int ratingFrame;
    static Bitmap[] ratingBitmaps = new Bitmap[5];
    static Bitmap[] digitBitmaps = new Bitmap[10];
    /**
     * Sheet regions for the five rating images, indexed by rating; index 0 is drawn behind the
     * digit row.
     */
    private int[] srcX = {0, 0, 0, 170, 170};
    private int[] srcY = {0, 32, 64, 32, 64};
    private int[] widths = {145, 145, 145, 130, 130};
    private int[] heights = {32, 32, 32, 32, 32};
    private Matrix matrix = new Matrix();

    public ScoreSprite() {
    }

    public void loadBitmaps() {
        int i;
        score = 0;
        // reset leaves the sprite disabled with rating -1 until showRating is called.
        reset();
        counter = 0;

        for (i = 0; i < 5; i++) {
            ratingBitmaps[i] = Bitmap.createBitmap(widths[i], heights[i], Bitmap.Config.ARGB_8888);
            SpriteBank.drawSprite(new Canvas(ratingBitmaps[i]), 0, 0, 0, srcX[i], srcY[i], widths[i], heights[i]);
        }

        // Digits sit side by side in the sprite sheet, 32px apart
        for (i = 0; i < 10; i++) {
            digitBitmaps[i] = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            SpriteBank.drawSprite(new Canvas(digitBitmaps[i]), 0, 0, 0, i * 32, 98, 32, 32);
        }

        // Centre of the alpha pulse: update swings alpha between 175 and 255 around 215.
        baseAlpha = 0xD7;
    }

    public void reset() {
        offsetY = 50;
        maxScale = 1.3f;
        centerX = 240.0f;
        centerY = 80.0f;
        enabled = false;
        paint = new Paint();
        rating = -1;
        scale = maxScale;
        scaleStep = 0;
        x = centerX;
        y = centerY;
        drift = 0;
        okayOffset = 0;
        speed = 0;
        vy = -0.5f;
        // With the defaults this puts the digit row at y = 130.
        digitY = centerY + offsetY;
        digitBaseScale = 1.0f;
        digitScale = digitBaseScale;
        decay = 0.005f;
    }

    public static void setAlpha(int i) {
        alpha = i;
    }

    static boolean visible;

    public static void setVisible(boolean val) {
        visible = val;
    }

    public void showRating(int r) {
        // Every rating except Okay adds one to the count, and Okay sets it back to zero.
        // RATING_RESET disables the display and zeroes the count without changing anything else.
        if (r == RATING_RESET) {
            enabled = false;
            score = 0;
            return;
        }
        setVisible(true);
        reset();
        enabled = true;
        ratingFrame = 0;
        pulsing = true;
        alpha = 255;
        rating = r;
        popping = true;
        angle = 0;

        if (r == RATING_COOL) {
            label = "COOL!!!";
            scaleStep = 0.01f;
            spin = 1.3f;
        } else if (r == RATING_GREAT) {
            label = "Great!!";
            scaleStep = 0.005f;
            spin = 1.1f;
        } else if (r == RATING_GOOD) {
            label = "Good!!";
            scaleStep = 0.0025f;
            spin = 0.6f;
        } else if (r == RATING_OKAY) {
            label = "Okay";
            // Okay gets no spin, so sin(0) holds its alpha at 215 with no pulse.
            okayOffset = 1.0f;
            spin = 0.0f;
        }

        if (r != RATING_OKAY) {
            if (score < 999999999) {
                score += 1;
            }
            layoutScore(score, srcX, srcY);
        } else if (r == RATING_OKAY) {
            score = 0;
        }
    }

    public static void setSpeed(int level) {
        // Levels 0 to 3 map to speeds 4 to 7; any other level leaves the speed as it was.
        switch (level) {
            case 0:
                speed = 4;
                break;
            case 1:
                speed = 5;
                break;
            case 2:
                speed = 6;
                break;
            case 3:
                speed = 7;
                break;
            default:
                break;
        }
    }

    // Intentionally does nothing
    private void layoutScore(int score, int[] srcX, int[] srcY) {
    }

    @Override
    public void update() {
        // The formula below stays between 175 and 255, so only a negative value from setAlpha
        // reaches this branch, which disables and resets the sprite.
        if (alpha < 0) {
            enabled = false;
            alpha = 0;
            rating = -1;
            reset();
            return;
        }
        // angle is in radians and grows by spin each frame, e.g. 1.3 for COOL, so the pulse
        // changes quickly.
        alpha = (float) (baseAlpha + 40 * Math.sin(angle));
        angle += spin;
    }

    @Override
    public void draw(Canvas canvas) {
        // draw indexes ratingBitmaps by rating, so rating must be 0 to 4 whenever the sprite is
        // enabled and visible.
        if (!visible)
            return;
        matrix.reset();
        matrix.postScale(scale, scale);
        // Centres the scaled image on (x, y): COOL is 145 wide at scale 1.3, so 188.5 px with its
        // left edge at 240 - 94.25 = 145.75.
        matrix.postTranslate(x - (widths[rating] * scale) / 2, y - (32 * scale) / 2);
        paint.setAlpha((int) alpha);
        canvas.drawBitmap(ratingBitmaps[rating], matrix, paint);
        drawScore(canvas);
    }

    private void drawScore(Canvas canvas) {
        // The digit row appears only once the count is above zero.
        if (score > 0) {
            matrix.reset();
            matrix.postScale(digitScale, digitScale);
            matrix.postTranslate(x - (widths[RATING_NONE] * digitScale) / 2, digitY - (32 * scale) / 2);
            canvas.drawBitmap(ratingBitmaps[RATING_NONE], matrix, null);
            String digitString = String.valueOf(score);
            int length = digitString.length();
            float sumWidth = 32 * digitScale;
            float startX = 0;
            // Example at digitScale 1: a count of 12 starts at 240 - 32 * 1 = 208 and a count of 7
            // starts at 240 - 32 * 0.4 = 227.2; each later digit moves 32 px right.
            if (length % 2 == 0) {
                startX = x - sumWidth * (length / 2);
            } else {
                startX = x - sumWidth * (length / 2.5f);
            }
            for (int i = 0; i < length; i++) {
                if (i != 0)
                    startX += 32 * digitScale;

                matrix.reset();
                // Digits are scaled 0.1 above their 32-unit spacing, so at digitScale 1 each 35.2
                // px digit slightly overlaps the next.
                matrix.postScale(digitScale + 0.1f, digitScale + 0.1f);
                matrix.postTranslate(startX, offsetY + digitY - (32 * scale) / 2);
                String c_str = digitString.substring(i, i + 1);
                // Each character is parsed back to its digit to choose its bitmap.
                canvas.drawBitmap(digitBitmaps[Integer.valueOf(c_str)], matrix, null);
            }
        }
    }
}
