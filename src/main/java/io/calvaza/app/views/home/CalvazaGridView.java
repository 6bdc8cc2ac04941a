/*
 * setItems builds one tile and one TileModel per item, with the models made by TileLayouter, so
 * that index i of items, models and children all match. Measuring and layout then read
 * models.get(i) for child i. The cell size is the width divided by four. The grid is as tall as
 * the lowest tile end, in cells. Each tile's tag holds its index, which lets a click find its item
 * again.
 */
package io.calvaza.app.views.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import io.calvaza.app.home.items.HomeItem;
import io.calvaza.app.tiles.layout.TileLayouter;
import io.calvaza.app.tiles.layout.TileViewFactory;
import io.calvaza.app.views.home.model.TileModel;
import io.calvaza.app.views.home.tiles.TourTileView;
import io.calvaza.app.views.listeners.ItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of four square columns; each tile spans the cells that TileLayouter gives it. A tap on a
 * tile reports its item and position.
 */
public class CalvazaGridView extends ViewGroup implements View.OnClickListener {

    private static final int COLUMNS = 4;

    private final List<HomeItem> items = new ArrayList<>();
    private List<TileModel> models = new ArrayList<>();
    private ItemSelectedListener listener = new ItemSelectedListener.DefaultSelectionListener();

    public CalvazaGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(ItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<HomeItem> items) {
        this.items.clear();
        this.items.addAll(items);
        // The models are computed from the incoming list before any view is added, so a model
        // exists for every child index when measuring.
        models = new TileLayouter().convert(items);
        removeAllViews();
        TileViewFactory factory = new TileViewFactory(getContext());
        for (int i = 0; i < items.size(); i++) {
            // The factory's result is cast to TourTileView, so each item type must map to
            // TourTileView or a subclass such as LinkTileView.
            TourTileView tile = (TourTileView) factory.convert(items.get(i).type);
            tile.bind(items.get(i));
            tile.setTag(i);
            tile.setOnClickListener(this);
            addView(tile);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a width of 400 gives 100-pixel cells, so a tile 2 columns wide and 1 row
        // high is measured at 200 x 100.
        int cell = MeasureSpec.getSize(widthMeasureSpec) / COLUMNS;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            TileModel model = models.get(i);
            // The height is the largest end offset: a tile at offset 3 that spans 2 rows makes the
            // grid 5 cells tall.
            rows = Math.max(rows, model.getEndOffset());
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(model.columns * cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(model.rows * cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows * cell);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            TileModel model = models.get(i);
            getChildAt(i).layout(model.column * cell, model.offset * cell,
                    model.getEndColumn() * cell, model.getEndOffset() * cell);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set in setItems is the item's index in items.
        int position = (Integer) v.getTag();
        listener.onItemSelected(v, items.get(position), position);
    }
}
