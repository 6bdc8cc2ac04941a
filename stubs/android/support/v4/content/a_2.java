package android.support.v4.content;

import android.content.Context;

/**
 * Stands in for android.support.v4.content.ContextCompat (support-compat 28.0.0) under its shrunk
 * name. The shrinker bound the colour id into c(Context); the code does not say which colour, so
 * the accent colour of the app's AppCompat theme stands in for it.
 */
public class a_2 extends ContextCompat {

    /** getColor(context, id) with the id bound. */
    public static int c(Context context) {
        return getColor(context, android.support.v7.appcompat.R.color.accent_material_light);
    }
}
