/*
 * Base RecyclerView adapter that keeps its own copy of the items, passes row clicks to a
 * replaceable listener and toggles an optional empty view. Binding gives each row this adapter as
 * its click handler and its position as its tag, and onClick reads that tag back to find the item.
 */
package io.calvaza.app.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.calvaza.android.util.ViewUtils;
import io.calvaza.app.views.listeners.ItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableListAdapter<VH extends RecyclerView.ViewHolder, E> extends RecyclerView.Adapter<VH>
    implements View.OnClickListener {

  public ItemSelectedListener<E> itemClickListener = new ItemSelectedListener.DefaultSelectionListener<>();
  public final List<E> items = new ArrayList<>();

  public View emptyView;

  public SelectableListAdapter() {
    registerAdapterDataObserver(new EmptyStateObserver());
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {
    holder.itemView.setOnClickListener(this);
    // Subclasses that override binding must call super, or their rows lose click handling.
    holder.itemView.setTag(position);
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  public final void setItems(List<E> items) {
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public final E getItem(int position) {
    return items.get(position);
  }

  @Override public void onClick(View view) {
    // Clicks on views without an Integer tag, and clicks on null items, are ignored.
    if (view.getTag() instanceof Integer) {
      int position = (Integer) view.getTag();
      E item = items.get(position);
      if (item != null) {
        itemClickListener.onItemSelected(view, item, position);
      }
    }
  }

  // Shows the empty view only while the adapter has no items
  final class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Only full-change notifications such as setItems update the empty view; range notifications
     * leave it as it was.
     */
    @Override public final void onChanged() {
      ViewUtils.setVisibility(emptyView, items.isEmpty() ? View.VISIBLE : View.GONE);
    }
  }
}
