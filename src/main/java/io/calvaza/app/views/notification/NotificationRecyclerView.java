/*
 * A vertical notification list that owns its NotificationAdapter. Items, the click listener and
 * the empty view are exposed by reading or writing fields on the adapter directly.
 */
package io.calvaza.app.views.notification;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import io.calvaza.app.model.places.Place;
import io.calvaza.app.views.listeners.ItemSelectedListener;

import java.util.List;

public class NotificationRecyclerView extends RecyclerView {

    protected final NotificationAdapter adapter;

    public NotificationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NotificationAdapter();
        // Declares that the list's own size does not change with adapter content, which avoids
        // re-layout of the parent when items change.
        setHasFixedSize(true);
        setAdapter(adapter);
    }

    /**
     * Add an item to the top of the list.
     *
     * @param item the item to add to the top of the list.
     */
    public final void addItem(Place item) {
        // Inserting at index 0 keeps newest first; notifyDataSetChanged then rebinds every row.
        adapter.items.add(0, item);
        adapter.notifyDataSetChanged();
    }

    public List<Place> getItems() {
        // Returns the adapter's live list, so outside edits show only after the adapter is
        // notified.
        return adapter.items;
    }

    public void setOnItemSelectedListener(ItemSelectedListener<Place> listener) {
        adapter.itemClickListener = listener;
    }

    public void setEmptyView(View emptyView) {
        adapter.emptyView = emptyView;
    }
}
