/*
 * RelativeLayout that, when its first styled attribute holds a style name, applies that style to
 * itself through the theme registry's applier during construction; without that attribute it stays
 * a plain RelativeLayout.
 */
package io.calvaza.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.app.R;

public class UiView extends RelativeLayout {

  public UiView(Context context) {
    this(context, null);
  }

  public UiView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public UiView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UiView, defStyleAttr, 0);

    String addStyle = typedArray.getString(0);

    if (addStyle != null) {
      ThemeRegistry.applier.apply(this, addStyle);
    }

    typedArray.recycle();
  }
}
