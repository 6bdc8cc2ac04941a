package io.calvaza.app.views.poi.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.app.AppStyleables.Styleables;
import io.calvaza.app.domain.model.Landmark;
import io.calvaza.app.data.model.Poi;
import io.calvaza.app.views.decoration.SpacingDecorations;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.poi.PoiListAdapter;

import java.util.List;

/**
 * A recycler view that displays a list of poi items.
 * <p/>
 * This class is meant to be subclassed in order to provide different types of poi lists,
 * such as vertical or horizontal scrolling lists.
 * <p/>
 * The item views are obtained by using the poi item adapter.
 */
public class AbsPoiRecyclerView extends RecyclerView {

    /**
     * The adapter used to render the items.
     * Directly accessible by subclasses to be able to configure the rendering.
     */
    public final PoiListAdapter adapter;

    public AbsPoiRecyclerView(Context context, AttributeSet attrs) {
        // Uses a default adapter. Subclasses can pass their own through the three-argument
        // constructor.
        this(context, attrs, new PoiListAdapter());
    }

    /**
     * The adapter is stored first because the rest of the constructor and every setter use it.
     */
    public AbsPoiRecyclerView(Context context, AttributeSet attrs, PoiListAdapter poiListAdapter) {
        super(context, attrs);
        this.adapter = poiListAdapter;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.AbsPoiRecyclerView, 0, 0);
        // The first attribute names a theme style. When it is absent, no style is applied.
        String styleKey = typedArray.getString(0);
        if (styleKey != null) {
            ThemeRegistry.applier.apply(this, styleKey);
        }
        // The typed array is recycled only after the style key has been read from it.
        typedArray.recycle();

        int spacing = context.getResources().getDimensionPixelSize(R.dimen.poi_item_spacing);
        // add the item spacing decoration
        addItemDecoration(SpacingDecorations.create(spacing));
        // Spacing is added on top of the existing padding on all four sides, so padding given in
        // XML is kept.
        setPadding(getPaddingLeft() + spacing,
                getPaddingTop() + spacing,
                getPaddingRight() + spacing,
                getPaddingBottom() + spacing);
        // Without this, items scrolled into the padding area would be clipped.
        setClipToPadding(false);

        setHasFixedSize(true);
        setAdapter(adapter);
    }

    /**
     * Sets the `legacy` type of interest items to be displayed by the recycler view.
     *
     * @param legacyItems the legacy items to be displayed
     */
    public void setLegacyItems(List<Landmark> legacyItems) {
        adapter.setItems(CollectionUtils.transform(legacyItems, new Converter<Landmark, Poi>() {
            /**
             * Convert the legacy item to new domain item.
             *
             * @param legacyItem the legacy item to be converted
             * @return the converted item
             */
            @Override
            public Poi convert(Landmark legacyItem) {
                // Only id, title and image are carried over. Every other field keeps the builder's
                // default.
                Poi.PublicationBuilder builder = new Poi.PublicationBuilder();
                builder.id = legacyItem.id;
                builder.title = legacyItem.title;
                builder.image = legacyItem.imageUrl;
                return builder.build();
            }
        }));
    }

    /**
     * Sets the items that should be displayed by the recycler view.
     *
     * @param publications the items to be displayed
     */
    public void setItems(List<Poi> publications) {
        adapter.setItems(publications);
    }

    /**
     * Sets the listener to be informed about item selection events.
     *
     * @param listener the listener to be notified on item click
     */
    public void setOnItemSelectedListener(ItemSelectedListener<Poi> listener) {
        // Only one listener is kept. A new call replaces the previous one.
        adapter.itemClickListener = listener;
    }

    /**
     * Sets the converter the adapter applies to usage strings.
     *
     * @param usageConverter the converter to be used by the adapter
     */
    public void setUsageConverter(Converter<String, String> usageConverter) {
        adapter.titleCache = usageConverter;
    }

    /**
     * @return the current list of items
     */
    public List<Poi> getItems() {
        // Returns the adapter's own list object, not a copy.
        return adapter.items;
    }
}
