package android.support.v7.c;

import android.support.v7.graphics.Target;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for android.support.v7.graphics.Target (palette-v7 28.0.0) under its shrunk name. One
 * stand-in per real target, holding its arrays as fields.
 */
public final class c_2 {

    private static final Map<Target, c_2> targets = new HashMap<>();

    /** LIGHT_VIBRANT */
    public static final c_2 a = of(Target.LIGHT_VIBRANT);
    /** DARK_MUTED */
    public static final c_2 f = of(Target.DARK_MUTED);

    /** mSaturationTargets */
    public final float[] g;
    /** mLightnessTargets */
    public final float[] h;
    /** mWeights */
    public final float[] i;
    /** mIsExclusive */
    public final boolean j;

    private c_2(Target target) {
        g = b_2.field(target, "mSaturationTargets");
        h = b_2.field(target, "mLightnessTargets");
        i = b_2.field(target, "mWeights");
        j = target.isExclusive();
    }

    static synchronized c_2 of(Target target) {
        c_2 wrapped = targets.get(target);
        if (wrapped == null) {
            wrapped = new c_2(target);
            targets.put(target, wrapped);
        }
        return wrapped;
    }
}
