package android.support.v7.widget;

import android.view.View;

/**
 * Stands in for android.support.v7.widget.LinearSnapHelper (recyclerview-v7 28.0.0) under its
 * shrunk name.
 */
public class aq extends LinearSnapHelper implements bd {

    @Override
    public View a(RecyclerView.LayoutManager layoutManager) {
        return findSnapView(layoutManager);
    }
}
