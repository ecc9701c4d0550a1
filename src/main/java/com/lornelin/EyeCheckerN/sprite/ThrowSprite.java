/*
 * Animates the eye image that the player must answer. launch places it and starts a hold (mode 1),
 * after which it grows with rising speed (mode 2). A later judge rates the throw by how far it has
 * grown and slides the image sideways (mode 3), while miss drops it downward (mode 4). Positions
 * are 8.8 fixed point, angle is in degrees, and active stays true from launch until judge or miss.
 * launch and mode 2 also set ScoreSprite's static speed and visibility.
 */
package com.lornelin.EyeCheckerN.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.lornelin.EyeCheckerN.com.SoundManager;
import com.lornelin.EyeCheckerN.com.SpriteBank;

public class ThrowSprite extends Sprite {
    boolean active;
    public int rating;
    int stage;
    /**
     * Shared 480x480 copy of the eye image; it stays blank until renderBitmap fills it from the
     * sheet.
     */
    static Bitmap throwBitmap;
    Matrix matrix;
    Paint paint;
    PorterDuffColorFilter tintGray;
    PorterDuffColorFilter tintRed;
    PorterDuffColorFilter tintGreen;
    PorterDuffColorFilter tintBlue;
    double angle;
    /**
     * Growth of the eye image, starting at 0.03 and capped at finishProgress; draw uses it as the
     * scale, and judge turns it into a rating.
     */
    float progress;
    float velocity;
    float finishProgress;
    float stage2Progress;
    float stage1Progress;
    float stage0Progress;
    int throwCount;
    boolean pendingHide;

    static {
        throwBitmap = Bitmap.createBitmap(Layout.eyeWidth, Layout.eyeHeight, Bitmap.Config.ARGB_8888);
    }

    public ThrowSprite() {
        rating = -1;
        matrix = new Matrix();
        paint = new Paint();
        // MULTIPLY scales each colour channel by the filter's channel, so gray (150 of 255)
        // darkens the image to about 59%.
        tintGray = new PorterDuffColorFilter(0xFF969696, PorterDuff.Mode.MULTIPLY);
        tintRed = new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
        tintGreen = new PorterDuffColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
        tintBlue = new PorterDuffColorFilter(0xFF0000FF, PorterDuff.Mode.MULTIPLY);
    }

    public static void renderBitmap() {
        SpriteBank.drawSprite(new Canvas(throwBitmap), 0, 0, 0, Layout.eyeSrcX, Layout.eyeSrcY, Layout.eyeWidth, Layout.eyeHeight);
    }

    public void launch(int targetX, int targetY, float duration, float angle) {
        // throwCount runs 1 to 10 and then back to 1, so the speed tiers repeat every ten throws.
        if (this.throwCount >= 10) {
            this.throwCount = 1;
        } else {
            ++this.throwCount;
        }

        this.rating = -1;
        SoundManager.playSound(2);
        this.progress = 0.03F;
        this.velocity = 2.0E-4F;
        // Throws 1-3 start at velocity 0.0002 with speed level 0, throws 4-5 at 0.0007 (level 1),
        // throws 6-7 at 0.001 (level 2) and throws 8-10 at 0.0015 (level 3).
        if (this.throwCount > 7) {
            this.velocity += 13.0E-4F;
            ScoreSprite.setSpeed(3);
        } else if (this.throwCount > 5) {
            this.velocity += 8.0E-4F;
            ScoreSprite.setSpeed(2);
        } else if (this.throwCount > 3) {
            this.velocity += 5.0E-4F;
            ScoreSprite.setSpeed(1);
        } else {
            ScoreSprite.setSpeed(0);
        }

        this.pendingHide = true;
        this.finishProgress = 0.715F;
        this.targetX = targetX;
        this.targetY = targetY;
        // curX starts equal to targetX, so stepX is 0 and mode 1 only holds the image still until
        // frame reaches duration.
        this.curX = this.targetX;
        this.curY = this.targetY;
        this.duration = 5;
        this.stepX = (this.targetX - this.curX) / this.duration;
        this.angle = angle;
        this.setMode(1);
        this.enabled = true;
        this.stage = 0;
        this.paint.reset();
        this.stage0Progress = 0.055F;
        this.stage1Progress = 0.245F;
        this.active = true;
    }

    public void judge() {
        this.pendingHide = false;
        // The exit point grows with progress: at progress 0.2 the target is 480 + 96 = 576 px,
        // reached in 5 steps.
        this.targetX = (int) (480.0F + this.progress * Layout.eyeWidth);
        this.targetX <<= 8;
        this.duration = 5;
        this.stepX = (this.targetX - this.curX) / this.duration;
        // A smaller image scores better: up to 0.055 is COOL, up to 0.245 is Great, below 0.715 is
        // Good, and reaching the cap is Okay.
        if (this.progress <= this.stage0Progress) {
            this.rating = ScoreSprite.RATING_COOL;
        } else if (this.progress <= this.stage1Progress) {
            this.rating = ScoreSprite.RATING_GREAT;
        } else if (this.progress < this.finishProgress) {
            this.rating = ScoreSprite.RATING_GOOD;
        } else {
            this.rating = ScoreSprite.RATING_OKAY;
        }

        this.setMode(3);
        this.active = false;
    }

    public void miss() {
        this.pendingHide = false;
        ScoreSprite.setAlpha(0);
        this.rating = ScoreSprite.RATING_RESET;
        // The drop target also grows with progress; e.g. progress 0.5 gives 640 + 240 = 880 px.
        this.targetY = (int) (640.0F + this.progress * Layout.eyeWidth);
        this.targetY <<= 8;
        // 12288 in 8.8 fixed point is 48 px per frame.
        this.stepY = 12288;
        this.setMode(4);
        this.active = false;
    }

    @Override
    public void update() {
        switch (this.mode) {

            case 1:
                this.curX += this.stepX;
                if (this.frame >= this.duration) {
                    this.curX = this.targetX;
                    this.setMode(2);
                    return;
                }
                break;

            case 2:
                // Velocity grows by an eighth each frame before it is added; a throw launched at
                // 0.0002 adds 0.000225 on its first frame, bringing progress to 0.030225.
                this.velocity += this.velocity / 8.0F;
                this.progress += this.velocity;

                // Speed up each time the throw passes a rating threshold
                switch (this.stage) {
                    case 0:
                        if (this.progress >= this.stage0Progress) {
                            this.velocity *= 2.0F;
                            ++this.stage;
                        }
                        break;
                    case 1:
                        if (this.progress >= this.stage1Progress) {
                            this.velocity *= 1.2F;
                            ++this.stage;
                        }
                        break;
                    case 2:
                        if (this.progress >= this.stage2Progress) {
                            this.velocity *= 1.2F;
                            ++this.stage;
                        }
                        break;
                    default:
                        break;
                }

                // Clamping makes progress equal finishProgress exactly, which turns on the gray
                // tint in draw; pendingHide makes the score display hide just once per throw.
                if (this.progress >= this.finishProgress) {
                    this.progress = this.finishProgress;
                    if (this.pendingHide) {
                        this.pendingHide = false;
                        ScoreSprite.setVisible(false);
                    }
                }
                break;

            case 3:
                this.curX += this.stepX;
                if (this.frame >= this.duration) {
                    this.enabled = false;
                    return;
                }
                break;

            case 4:
                this.curY += this.stepY;
                if (this.curY > this.targetY) {
                    this.enabled = false;
                    return;
                }
                break;

            default:
                break;
        }
        // The early returns above skip this frame count.
        ++this.frame;
    }

    @Override
    public void draw(Canvas c) {
        int x = this.curX >> 8;
        int y = this.curY >> 8;
        // The eye bitmap is 480 px wide, so progress * 240 is half its scaled width. Scaling,
        // rotating about that centre and then translating places the image centre on (x, y).
        int adjust = (int) (this.progress * 240.0F);

        this.matrix.reset();
        this.matrix.postScale(this.progress, this.progress);
        this.matrix.postRotate((float) this.angle, adjust, adjust);
        this.matrix.postTranslate(x - adjust, y - adjust);
        // launch resets paint, so the gray tint lasts only until the next throw.
        if (this.progress == this.finishProgress) {
            this.paint.setColorFilter(this.tintGray);
        }

        c.drawBitmap(throwBitmap, this.matrix, this.paint);
    }
}
