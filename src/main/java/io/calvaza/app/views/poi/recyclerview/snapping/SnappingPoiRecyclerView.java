package io.calvaza.app.views.poi.recyclerview.snapping;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.aq;
import android.support.v7.widget.bd;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import io.calvaza.app.data.model.Poi;
import io.calvaza.app.views.listeners.ItemFocusListener;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.poi.PoiListAdapter;
import io.calvaza.app.views.poi.recyclerview.AbsPoiRecyclerView;

/**
 * A recycler view that snaps its items to the center and highlights the centered item.
 */
public abstract class SnappingPoiRecyclerView extends AbsPoiRecyclerView {

    /* snaps the scrolled items to the center of the list */
    private final bd snapHelper = new aq();
    /**
     * Default listeners keep these fields non-null until a setter replaces them. The scroll and
     * click handlers call them without a null check, so callers should not pass null.
     */
    private ItemSelectedListener<Poi> itemSelectedListener = new ItemSelectedListener.DefaultSelectionListener<>();
    private ItemFocusListener<Poi> itemFocusedListener = new ItemFocusListener.DefaultFocusListener<>();

    public SnappingPoiRecyclerView(Context context, AttributeSet attrs, final float ratio) {
        // The anonymous adapter routes view holder creation through buildHolder, so every
        // item starts white and dimmed.
        super(context, attrs, new PoiListAdapter() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return buildHolder(parent, viewType);
            }

            @Override
            public PoiViewHolder buildHolder(ViewGroup parent, int viewType) {
                PoiViewHolder viewHolder = super.buildHolder(parent, viewType);
                viewHolder.itemView.setBackgroundColor(Color.WHITE);
                // 0.4 matches the alpha SnapScrollListener uses for views that are not centered.
                viewHolder.tile.setAlpha(0.4f);
                return viewHolder;
            }
        });

        // set padding around recycler view to force the first element in the
        // middle of the recycler view in its initial position
        setPaddingToCenterFirstItem(ratio);

        // set scrolling listener to inform about the item focused once scrolling stops
        addOnScrollListener(new SelectedItemScrollListener());
        // update the alpha value of the centered and off-focus items while scrolling
        addOnScrollListener(new SnapScrollListener());

        // use snapping on the scrolled recycler view
        bd helper = snapHelper;
        // Attaches the snap helper only if it is not already attached to this view, detaching it
        // from any previous view first.
        // Throws IllegalStateException if this view already has a fling listener, because
        // the helper installs itself as one.
        helper.attachToRecyclerView(this);

        // when an item in the center view is clicked, inform the client
        adapter.itemClickListener = new CenterItemClickListener();
    }

    /**
     * The listener is kept here rather than in the adapter, whose click listener stays the
     * CenterItemClickListener. Only clicks on the centered item reach it.
     */
    @Override
    public void setOnItemSelectedListener(ItemSelectedListener<Poi> listener) {
        itemSelectedListener = listener;
    }

    /**
     * Forces the first item to be in the center of the recycler view.
     * <p/>
     * To achieve that, padding is set on the recycler view once, right before it is
     * drawn for the first time, when its width and height have been measured.
     */
    private void setPaddingToCenterFirstItem(final float ratio) {
        // A layout manager must be set before the first draw, because onPreDraw calls
        // getLayoutManager() without a null check.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // If it scrolls neither way, padding stays as it is. The listener is still
                // removed, so this runs only once.
                if (getLayoutManager().canScrollVertically()) {
                    // Example: width 1000, height 800 and ratio 0.5 give itemWidth 500 and padding
                    // (800 - 500) / 2 = 150 at top and bottom. This replaces all padding,
                    // including the spacing the base constructor added.
                    int itemWidth = (int) (getMeasuredWidth() * ratio);
                    int padding = (getMeasuredHeight() - itemWidth) / 2;
                    setPadding(0, padding, 0, padding);
                } else if (getLayoutManager().canScrollHorizontally()) {
                    // Same calculation with width and height swapped.
                    int itemHeight = (int) (getMeasuredHeight() * ratio);
                    int padding = (getMeasuredWidth() - itemHeight) / 2;
                    setPadding(padding, 0, padding, 0);
                }
                // now, remove listener again
                getViewTreeObserver().removeOnPreDrawListener(this);
                // and return to continue with regular code flow
                return true;
            }
        });
    }

    /**
     * Smoothly scrolls to the item with the given id.
     *
     * @param itemId the id of the item to focus
     */
    public void setCurrentItem(String itemId) {
        // itemId must not be null. The loop does not stop at a match, so every item with this id
        // gets a scroll request. With no match, nothing happens.
        for (int i = 0; i < adapter.items.size(); i++) {
            Poi item = (Poi) adapter.getItem(i);
            if (itemId.equals(item.id)) {
                // scroll to item
                smoothScrollToPosition(i);
            } // required element has been found
        } // loop: search element to focus
    }

    @Override
    public final boolean fling(int velocityX, int velocityY) {
        boolean fling;
        // Each velocity component whose magnitude is below five times the measured size is passed
        // on as 0. Example: scrolling horizontally with a measured height of 800, a velocityX of 3000
        // becomes 0 and 5000 is kept. In a direction it can't scroll the threshold is Integer.MAX_VALUE,
        // which zeroes that component.
        int minimumVelocityVertical = getLayoutManager().canScrollHorizontally() ? getMeasuredHeight() * 5 : Integer.MAX_VALUE;
        int minimumVelocityHorizontal = getLayoutManager().canScrollVertically() ? getMeasuredWidth() * 5 : Integer.MAX_VALUE;
        fling = super.fling(
                (Math.abs(velocityX) < minimumVelocityVertical ? 0 : velocityX),
                (Math.abs(velocityY) < minimumVelocityHorizontal ? 0 : velocityY)
        );
        return fling;
    }

    /**
     * Registers a listener to react on the focusing of an item.
     *
     * @param listener the listener to be notified when an interest item gets focused
     */
    public void setOnItemFocusedListener(ItemFocusListener<Poi> listener) {
        this.itemFocusedListener = listener;
    }

    /**
     * Fades in the view snapped to the center and fades out the previously centered view.
     */
    final class SnapScrollListener extends RecyclerView.OnScrollListener {

        private View centeredView;

        SnapScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            View centered = snapHelper.a(getLayoutManager());
            // Animations start only when the centered view changes, not on every scroll callback.
            if (centered != centeredView) {
                // Only FrameLayout items are faded, and only their first child. The instanceof
                // test also excludes null.
                if (centeredView != null && centeredView instanceof FrameLayout) {
                    ObjectAnimator.ofFloat(((FrameLayout) centeredView).getChildAt(0), "alpha", 0.4f).setDuration(300).start();
                }
                if (centered != null && centered instanceof FrameLayout) {
                    ObjectAnimator.ofFloat(((FrameLayout) centered).getChildAt(0), "alpha", 1.0f).setDuration(300).start();
                }
                centeredView = centered;
            }
        }

    }

    /**
     * Reports the centered item to the focus listener once scrolling has come to rest.
     */
    final class SelectedItemScrollListener extends RecyclerView.OnScrollListener {

        private Poi selectedItem;

        SelectedItemScrollListener() {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                View centered = snapHelper.a(getLayoutManager());
                // The item position is read from the view's tag. Views without an Integer tag are
                // ignored.
                if (centered != null && centered.getTag() instanceof Integer) {
                    int position = (int) centered.getTag();
                    Poi item = (Poi) adapter.getItem(position);
                    // Compared by reference: the same Poi settling again is not reported, while an
                    // equal but new instance is.
                    if (selectedItem != item) { // focused item has changed
                        selectedItem = item;
                        itemFocusedListener.onItemFocused(item);
                    }
                }
            }
        }
    }

    /**
     * Passes clicks on the centered item to the selection listener and
     * focuses any other clicked item.
     */
    final class CenterItemClickListener implements ItemSelectedListener<Poi> {
        /**
         * Invoked when a particular item is selected in the source view.
         * <p/>
         * If the clicked view isn't the center view (the selected element)
         * the item is focused instead of selected.
         *
         * @param clicked  the view that is clicked upon
         * @param obj      the selected object
         * @param position the position passed on to the selection listener
         */
        @Override
        public void onItemSelected(View clicked, Poi obj, int position) {
            View centered = snapHelper.a(getLayoutManager());
            // Views are compared by reference, so only the exact centered view counts as selected.
            if (centered == clicked) {
                itemSelectedListener.onItemSelected(clicked, obj, position);
            } // focus out-of-focus elements instead of selecting them
            else {
                itemFocusedListener.onItemFocused(obj);
            }
        }
    }
}
