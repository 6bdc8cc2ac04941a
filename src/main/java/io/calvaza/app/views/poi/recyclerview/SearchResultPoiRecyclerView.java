package io.calvaza.app.views.poi.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import io.calvaza.app.AppStyleables.Styleables;

/**
 * View containing a recycler view that renders the poi search results.
 * <p/>
 * The recycler view handles single- and multi-column layouts. What layout to use can be
 * configured via the xml property {@code columnCount}.
 */
public class SearchResultPoiRecyclerView extends AbsPoiRecyclerView {

    /**
     * Constructor used by the xml inflation framework, using a default item
     * view adapter.
     */
    public SearchResultPoiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The adapter already exists once the base constructor returns, so it can be configured
        // here.
        adapter.configure(0.5f, 1);

        // load column count from xml
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.SearchResultPoiRecyclerView, 0, 0);
        // Index 0 is the first attribute of the styleable. The layout is chosen once here and does
        // not depend on how many items are set later.
        int columnCount = typedArray.getInt(0, 1); // default to one column
        typedArray.recycle();

        // A column count of 1, 0 or a negative value all give a linear list.
        if (columnCount > 1) {
            // use multiple columns
            setLayoutManager(new GridLayoutManager(context, columnCount));
        } else {
            // use single columns
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

}
