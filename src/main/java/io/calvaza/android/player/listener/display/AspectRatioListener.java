/*
 * Sizes an AspectRatioFrameLayout from each video size report, scaling width by the pixel aspect
 * ratio. Rotation is ignored, and the other two callbacks do nothing.
 */
package io.calvaza.android.player.listener.display;

import com.google.android.exoplayer2.o;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

public final class AspectRatioListener implements o.b_2 {

    private final AspectRatioFrameLayout aspectFrame;

    public AspectRatioListener(AspectRatioFrameLayout aspectFrame) {
        this.aspectFrame = aspectFrame;
    }

    @Override
    public void a(int width, int height, int unappliedRotationDegrees, float pixelAspectRatio) {
        // For example, 1920x1080 with a ratio of 1.0 gives 1.777…. A height of 0 yields 1, which
        // avoids float division by zero.
        float aspectRatio = height == 0 ? 1 : (width * pixelAspectRatio) / height;
        aspectFrame.setAspectRatio(aspectRatio);
    }

    @Override
    public void a() { }

    @Override
    public void b() { }
}
