package io.calvaza.app.views.relations;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.calvaza.android.util.LayoutUtils;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.model.domain.Owner;
import io.calvaza.app.model.base.Group;
import io.calvaza.app.views.SelectableListAdapter;
import io.calvaza.app.views.ViewFactory;
import io.calvaza.app.views.relations.items.row.binder.AuthorOfRowBinder;
import io.calvaza.app.views.relations.items.row.binder.IsRelatedRowBinder;
import io.calvaza.app.views.relations.items.row.source.AuthorOfRowSource;
import io.calvaza.app.views.relations.items.row.source.IsRelatedRowSource;

/**
 * An adapter to bind row views for relation items to a collection of domain objects.
 * <p>
 * Delegates to:
 * <ul>
 * <li>a {@link RelatedViewFactory} to decide what type of view to use</li>
 * <li>its binder's to have the view render itself over the content</li>
 * <li>wraps the view in a foreground view to display visual feedback of being selected</li>
 * </ul>
 *
 */
public final class RelatedAdapter extends SelectableListAdapter {

    /**
     * The used layout configuration applied when binding views.
     */
    RelatedLayoutConfig layoutConfig;

    /**
     * Factory to create the correct type of row view, given the input data.
     */
    private ViewFactory<Owner> viewFactory = new RelatedViewFactory(
            new AuthorOfRowBinder(),
            new AuthorOfRowSource(PoiModuleFactory.createPoiListModule()),
            new IsRelatedRowBinder(),
            new IsRelatedRowSource(PoiModuleFactory.createPoiListModule())
    );

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only holders created by this adapter's onCreateViewHolder reach here, so the cast holds.
        RelatedViewHolder holder = (RelatedViewHolder) viewHolder;
        super.onBindViewHolder(holder, position);

        Group item = (Group) getItem(position);
        RelatedLayoutConfig config = this.layoutConfig;
        // Rows that don't implement RelatedItemBinder are left as created. The config is set
        // before bind so the row has it while rendering.
        if (holder.content instanceof RelatedItemBinder) {
            ((RelatedItemBinder) holder.content).setConfig(config);
            ((RelatedItemBinder) holder.content).bind(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every item needs a non-null owner. The view type is the owner's ordinal, which
        // onCreateViewHolder maps back through Owner.values(), so both must use the same mapping.
        Group item = (Group) getItem(position);
        return item.owner.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        Context context = parent.getContext();
        // The view factory throws IllegalArgumentException for owners it has no view for.
        View row = viewFactory.createView(context, Owner.values()[itemType]);
        // wrap any content with selectable foreground view
        FrameLayout wrapper = LayoutUtils.wrapClickable(row);
        wrapper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        // The wrapper becomes the item view. The row is kept separately so that binding reaches
        // the row and not the wrapper.
        return new RelatedViewHolder(wrapper, row);
    }

    /**
     * Simple extension to keep a reference to row view that is used to manipulate the visible content.
     */
    static final class RelatedViewHolder extends RecyclerView.ViewHolder {
        final View content;
        RelatedViewHolder(View view, View content) {
            super(view);
            this.content = content;
        }
    }
}
