/*
 * Picks the frame's resize mode from the orientation of each reported video size. Rotation and
 * pixel ratio are ignored, and the other callbacks do nothing.
 */
package io.calvaza.android.player.listener.display;

import android.widget.FrameLayout;

import com.google.android.exoplayer2.o;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

public final class ResizeModeListener implements o.b_2 {

    private final FrameLayout frame;
    private final AspectRatioFrameLayout aspectFrame;

    public ResizeModeListener(FrameLayout frame, AspectRatioFrameLayout aspectFrame) {
        this.frame = frame;
        this.aspectFrame = aspectFrame;
    }

    @Override
    public void a(int width, int height, int unappliedRotationDegrees, float pixelAspectRatio) {

        // 1080x1920 gives mode 1. Both 1920x1080 and a square 1000x1000 fall to mode 2.
        if (height > width) {
            aspectFrame.setResizeMode(1);
        } else {
            aspectFrame.setResizeMode(2);
        }
    }

    @Override
    public void a() { }

    @Override
    public void b() { }
}
