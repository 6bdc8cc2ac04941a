package android.support.v7.c;

import android.support.v7.graphics.Palette;

import java.util.List;

/**
 * Stands in for android.support.v7.graphics.ColorCutQuantizer (palette-v7 28.0.0, package-private)
 * under its shrunk name; it runs the real quantizer by reflection.
 */
public final class a_2 {

    /** mQuantizedColors */
    public final List<b_2.c_2> c;

    public a_2(int[] pixels, int maxColors, b_2.b_3[] filters) {
        try {
            Class<?> type = Class.forName("android.support.v7.graphics.ColorCutQuantizer");
            Object quantizer = b_2.open(type.getDeclaredConstructor(int[].class, int.class, Palette.Filter[].class))
                    .newInstance(pixels, maxColors, filters);
            @SuppressWarnings("unchecked")
            List<Palette.Swatch> colors = (List<Palette.Swatch>) b_2.open(type.getDeclaredMethod("getQuantizedColors"))
                    .invoke(quantizer);
            c = b_2.wrap(colors);
        } catch (ReflectiveOperationException e) {
            // A reflective failure surfaces here as IllegalStateException, which the real
            // quantizer's constructor does not throw.
            throw new IllegalStateException(e);
        }
    }
}
