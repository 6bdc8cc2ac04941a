package io.calvaza.app.views.relations.items.row;

import android.graphics.Color;

import io.calvaza.android.util.DimensionUtils;
import io.calvaza.app.views.images.UrlImageView;

/**
 * The layout of one kind of relation row. The layout's root is a merge into the RowView, so the
 * row's padding is given here.
 */
public abstract class RowBinder {

    public abstract int getLayoutResId();

    public void attach(RowView row) {
        int padding = DimensionUtils.dpToPx(8f);
        row.setPadding(padding, padding, padding, padding);
    }

    /**
     * The icon shows a plain placeholder until its image is loaded.
     */
    public void resetIcon(UrlImageView icon) {
        if (icon != null) {
            icon.setBackgroundColor(Color.LTGRAY);
        }
    }
}
