package io.calvaza.app.views.poi.recyclerview.snapping;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * The POI cards of the map screen: one row, each card as wide as the row is high.
 */
public final class HorizontalSnappingPoiRecyclerView extends SnappingPoiRecyclerView {

    public HorizontalSnappingPoiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 1f);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
