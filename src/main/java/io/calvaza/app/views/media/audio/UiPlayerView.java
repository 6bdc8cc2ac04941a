/*
 * Applies a theme style class to an audio player view when it is inflated from layout. The
 * constructor reads the style class name from the view's styleable attributes and passes it to the
 * shared theme applier. When no style class is given, the view keeps the styling from its base
 * class.
 */
package io.calvaza.app.views.media.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.media.audio.view.BasePlayerView;
import io.calvaza.app.AppStyleables;

public class UiPlayerView extends BasePlayerView {

    public UiPlayerView(Context context) {
        this(context, null);
    }

    public UiPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes come from the layout first, then from defStyleAttr, and no default style
        // resource is used.
        TypedArray style = context.obtainStyledAttributes(
                attrs,
                AppStyleables.Styleables.UiPlayerView,
                defStyleAttr,
                0);

        // Index 0 is the first attribute declared in the UiPlayerView styleable.
        String styleClazz = style.getString(0);
        if (styleClazz != null) {
            ThemeRegistry.applier.apply(this, styleClazz);
        }
        // Recycling returns the TypedArray to the system pool, so the array must not be read after
        // this call.
        style.recycle();
    }
}
