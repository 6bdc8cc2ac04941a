package io.calvaza.app.views.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decorations that space the items of a list or grid.
 */
public final class SpacingDecorations {

    /**
     * Half the spacing on each side of each item, so neighbours end up the full spacing apart.
     */
    public static RecyclerView.ItemDecoration create(final int spacing) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
            }
        };
    }
}
