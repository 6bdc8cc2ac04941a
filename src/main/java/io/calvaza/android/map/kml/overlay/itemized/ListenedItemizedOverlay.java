package io.calvaza.android.map.kml.overlay.itemized;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.List;

import org.d.h.a.h;
import org.d.h.b_2;
import org.d.h.c_2;

/**
 * itemized overlay over a list of items that reports taps on an item's marker to an {@link ItemTapListener}.
 * <p>
 * Use {@link #addItem} and {@link #clearItems()} to change the items, so that the internal item list is rebuilt.
 */
public class ListenedItemizedOverlay<Item extends h> extends MultiItemOverlay<Item> {
    /**
     * the items shown by this overlay.
     *
     */
    protected List<Item> items;

    /**
     * the callback notified when an item is tapped.
     *
     */
    protected ItemTapListener<Item> listener;

    /**
     * caps size(), and with it how many items rebuildItemList copies into the internal list. Items
     * beyond the cap stay in items but are neither drawn nor tapped.
     */
    private int maxSize = Integer.MAX_VALUE;

    /**
     * reused point for the projected item positions.
     */
    private final Point scratchPoint2 = new Point();

    /**
     * @param defaultMarker the drawable used for items without a marker of their own.
     */
    private ListenedItemizedOverlay(List<Item> itemList, Drawable defaultMarker,
                                    ItemTapListener<Item> listener) {
        super(defaultMarker);
        this.items = itemList;
        this.listener = listener;

        // must run after items is assigned, because size() and fetchItem read it.
        rebuildItemList();
    }

    /**
     *
     * @param items  the collection of OverlayItems to be used in the ListenedItemizedOverlay.
     * @param listener a callback to handle user interactions with the items in the overlay.
     * @param context used to load the default marker.
     */
    public ListenedItemizedOverlay(List<Item> items, ItemTapListener<Item> listener,
                                   Context context) {
        this(items, context.getResources().getDrawable(org.d.e.a_2.a_3.marker_default),
                listener);
    }

    /**
     * custom cleanup: Don't hold a reference to all the OverlayItems you passed to ListenedItemizedOverlay's
     * constructor.
     */
    @Override
    public final void a(b_2 mapView) {
        if (items != null) {
            // this is the same list object the caller passed in, so the caller's list is emptied
            // too.
            items.clear();
        }

        // from here on items is null. size(), addItem, clearItems and touch handling all
        // dereference it, so the overlay cannot be used once detached.
        this.items = null;

        this.listener = null;
    }

    /**
     * @param index the index
     * @return the item
     *
     */
    @Override
    protected final Item fetchItem(int index) {
        return items.get(index);
    }

    /**
     * @return the number of items, at most {@link #maxSize}
     */
    @Override
    public final int size() {
        return Math.min(items.size(), maxSize);
    }

    /**
     * adds a new item and rebuilds the internal item list.
     *
     *
     * @param item the overlay item to be added.
     * @return true if the item could be added.
     */
    public final boolean addItem(Item item) {

        boolean added = items.add(item);
        // rebuild even when add returned false, so the internal list keeps mirroring items.
        rebuildItemList();
        return added;
    }

    /**
     * removes all items and rebuilds the internal item list.
     */
    public final void clearItems() {

        items.clear();
        rebuildItemList();
    }

    /**
     * notifies the listener of a tap on an item's marker; otherwise defers to the superclass.
     */
    @Override
    public boolean a(final MotionEvent event, final b_2 mapView) {
        final boolean hit = hitTestItems(event, mapView, new IndexTapHandler() {
            @Override
            public final boolean onIndexTap(final int index) {
                // the index comes from the internal list while this lookup reads items. The two
                // only match while items is changed through addItem and clearItems alone.
                return  listener != null && dispatchItemTap(items.get(index));
            }
        });
        // a consumed hit ends here. Otherwise the superclass still receives the event.
        return hit || super.a(event, mapView);
    }

    protected final boolean dispatchItemTap(Item item) {
        return listener.onItemTap(item);
    }

    /**
     * handles a long press on the touchscreen, over the {@link ListenedItemizedOverlay}'s canvas area.
     * <p>
     * A long press on an item is not consumed.
     *
     */
    @Override
    public boolean b(final MotionEvent event, final b_2 mapView) {
        final boolean handled = hitTestItems(event, mapView, new IndexTapHandler() {
            @Override
            public final boolean onIndexTap(final int index) {
                if (listener == null) {
                    return false;
                }
                getItem(index);
                return false;
            }
        });
        return handled || super.b(event, mapView);
    }

    /**
     * @return true if the handler consumed a hit on an item's marker
     */
    private boolean hitTestItems(final MotionEvent event, b_2 mapView,
                                 final IndexTapHandler handler) {
        final c_2 projection = mapView.getProjection_2();

        int eventx = (int) event.getX();
        int eventy = (int) event.getY();

        // runs to items.size(), which can be larger than the capped internal list. getItem returns
        // null past the cap, so those indexes are skipped.
        for (int i = 0; i < items.size(); i++) {

            Item item = getItem(i);

            if (item != null) {

                // hit testing always uses the state 0 marker, even for selected items.
                Drawable drawable = item.a(0) == null
                        ? defaultMarker : item.a(0);

                projection.a(item.a(), scratchPoint2);

                // moves the tap into the marker's frame, whose origin is the item's projected
                // point. This relies on the bounds that the last applyMarkerAnchor call left on
                // the drawable.
                int markerx = eventx - scratchPoint2.x;
                int markery = eventy - scratchPoint2.y;

                if (hitTest(drawable, markerx, markery)) {
                    // the first item whose handler returns true stops the loop. When a handler
                    // returns false, later overlapping items are still tried.
                    if (handler.onIndexTap(i)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean a(final int eventx, final int eventy, final Point projectionPoint) {
        return false;
    }

    /**
     * notified when an item's marker is tapped
     *
     * @param <T> the item type
     */
    public interface ItemTapListener<T> {

        boolean onItemTap(T item);

    }

    /**
     * handles a hit on the item at the given index
     */
    public interface IndexTapHandler {

        boolean onIndexTap(int index);


    }
}
