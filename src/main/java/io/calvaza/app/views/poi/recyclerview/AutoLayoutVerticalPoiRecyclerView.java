package io.calvaza.app.views.poi.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.app.data.model.Poi;

import java.util.List;

/**
 * A vertical recycler view for poi items that supports two-column layouts as well as single-column layouts.
 * <p/>
 * The layout is chosen from the number of items whenever new items are set.
 */
public class AutoLayoutVerticalPoiRecyclerView extends AbsPoiRecyclerView {

    /**
     * Lists with fewer items than this limit are shown in a single column,
     * longer lists are shown in two columns.
     */
    private final int oneColumnLimit = ThemeRegistry.theme.getInt(
            "template.mobile2.pois.list.screen.list.one.column.limit.number", 10);

    public AutoLayoutVerticalPoiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setItems(List<Poi> pois) {
        // pois must not be null. With the default limit of 10, nine items give a single linear
        // column and ten or more give a two-column grid.
        if (pois.size() < oneColumnLimit) {
            // configure adapter for one column layout
            adapter.configure(.5f, 1);
            // use normal LinearLayoutManager
            setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            // configure adapter for two column layout
            adapter.configure(1f, 1);
            // use GridLayoutManager
            setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        // The layout manager is replaced on every call, before the adapter receives the new items.
        super.setItems(pois);
    }
}
