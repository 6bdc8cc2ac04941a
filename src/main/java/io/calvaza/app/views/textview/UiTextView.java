/*
 * Reads the first attribute of the UiTextView styleable as a style name. If one is given, it is
 * passed to ThemeRegistry's applier once, during construction.
 */
package io.calvaza.app.views.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.app.R;

/**
 * Text that takes the theme's text style named by its uiStyle attribute.
 */
public class UiTextView extends TextView {

    public UiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UiTextView);
        // Index 0 is the first attribute declared in the styleable, and it is read before the
        // array is recycled.
        String style = typedArray.getString(0);
        typedArray.recycle();
        if (style != null) {
            ThemeRegistry.applier.applyTextStyle(this, style);
        }
    }
}
