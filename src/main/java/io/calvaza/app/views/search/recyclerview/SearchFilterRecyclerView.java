/*
 * Shows a repository's filters in a horizontal list through a FilterAdapter that is its own click
 * listener. The repository holds the selection state. Binding reads that state. A tap flips it,
 * redraws that row and passes the tap on to the outer listener. Until setters are called, the
 * shared EmptySearchFilterRepository.INSTANCE and a listener that ignores taps are used.
 */
package io.calvaza.app.views.search.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.calvaza.android.markup.model.block.Block;
import io.calvaza.app.repository.search.filter.EmptySearchFilterRepository;
import io.calvaza.app.ui.TextViewStyles;
import io.calvaza.app.views.SelectableListAdapter;
import io.calvaza.app.views.listeners.ItemSelectedListener;

/**
 * A row of the search filters of a repository. A tap selects or deselects the filter in the
 * repository, then tells the listener.
 */
public class SearchFilterRecyclerView extends RecyclerView {

    private final FilterAdapter adapter = new FilterAdapter();
    EmptySearchFilterRepository repository = EmptySearchFilterRepository.INSTANCE;
    ItemSelectedListener<Block> listener = new ItemSelectedListener.DefaultSelectionListener<>();

    public SearchFilterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void setSearchFilterRepository(EmptySearchFilterRepository repository) {
        this.repository = repository;
        // Only the filter list goes to the adapter here; selection is read from the repository
        // each time a row is bound.
        adapter.setItems(repository.getFilters());
    }

    public void setOnItemSelectedListener(ItemSelectedListener<Block> listener) {
        this.listener = listener;
    }

    final class FilterAdapter extends SelectableListAdapter<ViewHolder, Block> implements ItemSelectedListener<Block> {

        FilterAdapter() {
            // Sets this adapter as its own item click listener, so row taps come to onItemSelected
            // below.
            itemClickListener = this;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView label = new TextView(parent.getContext());
            // These padding values are raw pixels, not dp.
            label.setPadding(24, 16, 24, 16);
            return new ViewHolder(label) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            Block filter = getItem(position);
            // A row shows the selection as it was when the row was last bound.
            boolean selected = repository.isSelected(filter);
            TextView label = (TextView) holder.itemView;
            label.setText(filter.label);
            label.setSelected(selected);
            // The title style shows a filter as it is, the body style as selected.
            TextViewStyles.applyStyle(label, selected ? filter.bodyStyle : filter.titleStyle);
        }

        @Override
        public void onItemSelected(View view, Block filter, int position) {
            // Flips the selection. The repository is updated before the row is redrawn and before
            // the outer listener runs, so both see the new state.
            repository.setSelected(filter, !repository.isSelected(filter));
            notifyItemChanged(position);
            listener.onItemSelected(view, filter, position);
        }
    }
}
