package io.calvaza.app.views.relations;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.app.AppStyleables.Styleables;
import io.calvaza.app.model.base.Group;
import io.calvaza.app.views.decoration.SpacingDecorations;
import io.calvaza.app.views.listeners.ItemSelectedListener;

import java.util.List;

/**
 * A recycler view that holds related interest items.
 * <p>
 * The recycler view is used to display the items in a vertically scrolling list.
 * </p>
 */
public class RelatedPoiRecyclerView extends RecyclerView {

    /**
     * The configuration that is used to decide how to render the items.
     */
    private RelatedLayoutConfig layoutConfig;

    /**
     * The adapter managing the items.
     */
    protected final RelatedAdapter adapter;

    /**
     * Full constructor for inflating from XML layout.
     *
     * @param context the view context
     * @param attrs   any xml attributes defined for the view
     */
    public RelatedPoiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.RelatedPoiRecyclerView, 0, 0);
        String styleKey = typedArray.getString(0);
        if (styleKey != null) {
            ThemeRegistry.applier.apply(this, styleKey);
        }
        typedArray.recycle();

        this.layoutConfig = new RelatedLayoutConfig();
        // Unlike the poi lists, spacing is added only at top and bottom. Left and right padding
        // stay as given.
        final int spacing = context.getResources().getDimensionPixelSize(R.dimen.relation_item_spacing);
        // add the item spacing decoration
        addItemDecoration(SpacingDecorations.create(spacing));
        setPadding(getPaddingLeft(),
                getPaddingTop() + spacing,
                getPaddingRight(),
                getPaddingBottom() + spacing);
        setClipToPadding(false);

        // The adapter is attached only in setItems, so the view has no adapter until items are
        // set.
        adapter = new RelatedAdapter();
        setHasFixedSize(true);

    }

    /**
     * Sets the items to display.
     * <p>
     * Chooses a grid or a linear layout from the layout configuration and the
     * number of items before handing the items to the adapter.
     * </p>
     *
     * @param relatedPois the items to be displayed
     */
    public final void setItems(List<Group> relatedPois) {
        // adjust layout configuration
        layoutConfig.itemCount = relatedPois.size();

        // decide which full layout to use (linear or grid)
        if (layoutConfig.isGridLayout()) {
            // Example: a configured limit of 3 with five items gives a three-column grid. A single
            // item always gives a linear list.
            this.setLayoutManager(new GridLayoutManager(getContext(), layoutConfig.columnLimit));
        } else {
            this.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // The adapter is attached again on every call.
        this.setAdapter(adapter);
        // The config object is shared with the adapter and must be in place before the items are
        // set, because rows receive it when they are bound.
        adapter.layoutConfig = this.layoutConfig;
        // relatedPois must not be null, since its size was already read above.
        adapter.setItems(relatedPois);

    }

    /**
     * @return the current list of relations
     */
    public List<Group> getItems() {
        return adapter.items;
    }

    /**
     * Sets the listener to be informed about item selection events.
     *
     * @param listener the listener to be notified on item selection
     */
    public void setOnItemSelectedListener(ItemSelectedListener<Group> listener) {
        this.adapter.itemClickListener = listener;
    }
}
