/*
 * Fades a full-screen colour overlay from one packed colour to another over a set number of
 * frames. A single static instance holds the state: startFade fills the start, target and
 * per-frame step rows, tick advances the fade, and drawFade paints it while state is 1.
 */
package com.lornelin.EyeCheckerN.sprite;

import android.graphics.Canvas;

import com.lornelin.EyeCheckerN.com.AppState;

public class ScreenFader extends Sprite {
    private int[][] colors = new int[3][4];
    private int state;
    private int framesLeft;
    public static boolean fading;
    public static ScreenFader instance = new ScreenFader();

    public ScreenFader() {
    }

    public static void startFade(int from, int to, int frames) {
        AppState.unpackBytes(from, instance.colors[0]);
        AppState.unpackBytes(to, instance.colors[1]);

        for (int i = 0; i < 4; ++i) {
            // Integer division truncates the step; e.g. 1000 over 3 frames steps by 333, and the
            // final copy of the target makes up the shortfall. A frames value of zero throws on
            // this division.
            instance.colors[2][i] = (instance.colors[1][i] - instance.colors[0][i]) / frames;
        }

        instance.state = 1;
        instance.framesLeft = frames;
        fading = true;
    }

    public static void stopFade() {
        instance.state = 0;
        instance.framesLeft = 0;
    }

    public static boolean isFinished() {
        return instance.framesLeft == 0;
    }

    public static void tick() {
        instance.update();
    }

    public static void drawFade(Canvas c) {
        instance.draw(c);
    }

    @Override
    public void update() {
        switch (state) {
            case 1:
                // The last step runs as framesLeft drops from 1 to 0, and the next call takes the
                // finishing path below.
                if (framesLeft-- > 0) {
                    for (int i = 0; i < 4; ++i) {
                        colors[0][i] += colors[2][i];
                    }

                    return;
                }

                framesLeft = 0;

                for (int i = 0; i < 4; ++i) {
                    colors[0][i] = colors[1][i];
                }

                // startFade sets fading, so the finish normally calls stopFade and the overlay is
                // no longer drawn; state 2 is reached only when fading is false.
                if (fading) {
                    stopFade();
                    return;
                }

                state = 2;
        }
    }

    @Override
    public void draw(Canvas c) {
        switch (state) {
            case 1:
                // Each channel is shifted right by 8, so the stored values are read as 8.8 fixed
                // point.
                c.drawARGB(
                        colors[0][0] >> 8,
                        colors[0][1] >> 8,
                        colors[0][2] >> 8,
                        colors[0][3] >> 8
                );
                break;
        }
    }
}
