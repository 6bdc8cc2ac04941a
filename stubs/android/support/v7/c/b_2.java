package android.support.v7.c;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.util.ArrayMap;
import android.util.SparseBooleanArray;

import java.lang.reflect.AccessibleObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for android.support.v7.graphics.Palette (palette-v7 28.0.0) under its shrunk name. The
 * caller inlines Palette.Builder.generate() and reads the internals of the palette, its builder,
 * swatches and targets as fields. Those classes are final, so these stand-ins wrap the real ones
 * and read what they keep private by reflection.
 */
public final class b_2 {

    /** mSwatches */
    public final List<c_2> a;
    /** mTargets */
    public final List<android.support.v7.c.c_2> b;
    /** mSelectedSwatches */
    public final Map<android.support.v7.c.c_2, c_2> c = new ArrayMap<>();
    /** mUsedColors */
    public final SparseBooleanArray d = new SparseBooleanArray();
    /** mDominantSwatch */
    public final c_2 e;

    /** Palette(swatches, targets) */
    public b_2(List<c_2> swatches, List<android.support.v7.c.c_2> targets) {
        a = swatches;
        b = targets;
        List<Palette.Swatch> real = new ArrayList<>();
        for (c_2 swatch : swatches) {
            real.add(swatch.swatch);
        }
        Palette.Swatch dominant;
        try {
            dominant = open(Palette.class.getDeclaredConstructor(List.class, List.class))
                    .newInstance(real, new ArrayList<Target>()).getDominantSwatch();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        c_2 found = null;
        for (c_2 swatch : swatches) {
            if (swatch.swatch == dominant) {
                found = swatch;
            }
        }
        e = found;
    }

    /** from(Bitmap) */
    public static a_2 a(Bitmap bitmap) {
        return new a_2(Palette.from(bitmap));
    }

    /** getColorForTarget(target, defaultColor) */
    public int a(android.support.v7.c.c_2 target, int defaultColor) {
        c_2 swatch = c.get(target);
        return swatch != null ? swatch.a : defaultColor;
    }

    static List<c_2> wrap(List<Palette.Swatch> swatches) {
        List<c_2> wrapped = new ArrayList<>();
        for (Palette.Swatch swatch : swatches) {
            wrapped.add(new c_2(swatch));
        }
        return wrapped;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            return (T) open(owner.getClass().getDeclaredField(name)).get(owner);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure in these classes surfaces as IllegalStateException, which the
            // real classes, reading their own fields directly, do not throw.
            throw new IllegalStateException(e);
        }
    }

    static <T extends AccessibleObject> T open(T member) {
        member.setAccessible(true);
        return member;
    }

    /** Palette.Builder */
    public static final class a_2 {
        /** mSwatches */
        public final List<c_2> a;
        /** mBitmap */
        public final Bitmap b;
        /** mTargets */
        public final List<android.support.v7.c.c_2> c = new ArrayList<>();
        /** mMaxColors */
        public final int d;
        /** mResizeArea */
        public final int e;
        /** mResizeMaxDimension */
        public final int f;
        /** mFilters */
        public final List<b_3> g = new ArrayList<>();
        /** mRegion */
        public final Rect h;
        private final Palette.Builder builder;

        a_2(Palette.Builder builder) {
            this.builder = builder;
            List<Palette.Swatch> swatches = field(builder, "mSwatches");
            a = swatches != null ? wrap(swatches) : null;
            b = field(builder, "mBitmap");
            // c and g are new lists filled once from the builder, so changes to them do not reach
            // the builder, unlike the real mTargets and mFilters, which are the builder's own
            // lists.
            for (Target target : b_2.<List<Target>>field(builder, "mTargets")) {
                c.add(android.support.v7.c.c_2.of(target));
            }
            d = field(builder, "mMaxColors");
            e = field(builder, "mResizeArea");
            f = field(builder, "mResizeMaxDimension");
            for (Palette.Filter filter : b_2.<List<Palette.Filter>>field(builder, "mFilters")) {
                g.add(filter instanceof b_3 ? (b_3) filter : filter::isAllowed);
            }
            h = field(builder, "mRegion");
        }

        /** getPixelsFromBitmap(bitmap) */
        public int[] a(Bitmap bitmap) {
            try {
                return (int[]) open(Palette.Builder.class.getDeclaredMethod("getPixelsFromBitmap", Bitmap.class))
                        .invoke(builder, bitmap);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Palette.Filter */
    public interface b_3 extends Palette.Filter {
    }

    /** Palette.Swatch */
    public static final class c_2 {
        /** mRgb */
        public final int a;
        /** mPopulation */
        public final int b;
        final Palette.Swatch swatch;

        c_2(Palette.Swatch swatch) {
            this.swatch = swatch;
            a = swatch.getRgb();
            b = swatch.getPopulation();
        }

        /** getHsl() */
        public float[] a() {
            return swatch.getHsl();
        }
    }
}
