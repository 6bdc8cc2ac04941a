/*
 * Bitmap transformation that resizes both sides by scale times density and truncates fractional
 * pixels. For example, a 40x40 bitmap with scale 1.5 and density 2 becomes 120x120.
 */
package io.calvaza.android.map.transform;

import android.graphics.Bitmap;

import com.c.a.af;

public final class RelativeScaleTransformation implements af {

    private final float scale;
    private final float density;

    public RelativeScaleTransformation(float scale, float density) {
        this.scale = scale;
        this.density = density;
    }

    @Override
    public Bitmap a(Bitmap source) {
        Bitmap result = Bitmap.createScaledBitmap(source, (int) (source.getWidth() * scale * density),
                (int) (source.getHeight() * scale * density), false);
        // The source is recycled only when createScaledBitmap produced a different bitmap.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String a() {
        return "relativeScale-" + scale;
    }
}
