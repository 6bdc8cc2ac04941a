package io.calvaza.android.map.kml.overlay.itemized;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.d.h.a.g;
import org.d.h.a.h;
import org.d.h.b_2;
import org.d.h.c_2;

/**
 * Draws a list of items with their markers. Markers are kept upright against the map orientation and are not
 * scaled by the canvas matrix; selected items are drawn in their selected state. Items without a marker use the
 * default marker passed to the constructor.
 */
public abstract class MultiItemOverlay<Item extends h> extends g implements g.a_2 {

    /**
     * items found here by equals are drawn in state 4.
     */
    protected final List<Item> selectedItems = new ArrayList<>();

    private final Rect bounds = new Rect();

    private final Point scratchPoint = new Point();

    protected boolean highlightSelected = true;

    private boolean changed = false;

    /**
     * the items as returned by {@link #fetchItem(int)}, filled by {@link #rebuildItemList()}.
     * <p> needs to be accessed via getItem().
     */
    private final ArrayList<Item> itemList;

    /**
     * values of the canvas matrix.
     */
    private final float[] matrixValues = new float[9];

    private final Matrix matrix = new Matrix();

    /**
     * this is the horizontal scaling of the canvas matrix, undone when drawing the markers.
     */
    protected float scaleX = 1f;

    protected float scaleY = 1f;

    protected final Drawable defaultMarker;

    public MultiItemOverlay(Drawable defaultMarker) {
        // items without a marker of their own fall back to this drawable for drawing and hit
        // testing, so it cannot be null.
        if (defaultMarker == null) {
            throw new IllegalArgumentException(
                    "You must pass a default marker to MultipleItemizedOverlay.");
        }
        this.defaultMarker = defaultMarker;

        this.itemList = new ArrayList<>();

    }

    /**
     * draws the items' markers from the last item to the first.
     *
     * @param canvas the canvas on which to draw the markers
     */
    @Override
    public final void a(Canvas canvas, b_2 mapView) {
        this.changed = false;

        final c_2 projection = mapView.getProjection_2();

        // read the canvas scaling so that markers can be drawn unscaled
        canvas.getMatrix(matrix);
        matrix.getValues(matrixValues);
        // a canvas scaled by s and rotated by θ has values[0] = s·cosθ and values[3] = s·sinθ, so
        // the root gives s whatever the rotation. E.g. s = 2, θ = 90° gives sqrt(0 + 4) = 2.
        this.scaleX = (float) Math.sqrt(matrixValues[0] * matrixValues[0] + matrixValues[3] * matrixValues[3]);
        scaleY = (float) Math.sqrt(matrixValues[4] * matrixValues[4] + matrixValues[1] * matrixValues[1]);

        // Iterate through all items
        for (int i = itemList.size() - 1; i >= 0; i--) {

            final Item item = getItem(i);

            if (item != null) {

                // project the item's position
                projection.a(item.a(), scratchPoint);

                // ensure that all overlay items take bearing into consideration
                float bearing = mapView.getMapOrientation();

                // choose item state to draw
                int state = 0;
                if (highlightSelected && selectedItems.contains(item)) {
                    // selected state
                    state = 4;
                }

                // choose item marker to draw
                // use the item's marker, if that is null use default marker
                final Drawable customMarker =
                        (item.a(state) == null) ? defaultMarkerForState(state) : item.a(state);

                //choose the appropriate anchor
                applyMarkerAnchor(customMarker, item.b());

                //some values that we need to calculate
                int x = scratchPoint.x;
                int y = scratchPoint.y;

                canvas.save();

                // take map rotation into account. also take bearing into account.
                canvas.rotate(-bearing, x, y);

                // the bounds are moved to the projected point only for this draw and restored at
                // line 608. The drawable can be shared between items and its anchor-relative
                // bounds are reused by the hit tests.
                customMarker.copyBounds(bounds);
                customMarker.setBounds(bounds.left + x, bounds.top + y, bounds.right + x,
                        bounds.bottom + y);

                // scaling around (x, y) by the inverse canvas scale keeps the marker at its
                // intrinsic size with its anchor on the item. E.g. with scaleX 2 the marker covers
                // half as many canvas units.
                canvas.scale(1f / scaleX, 1f / scaleY, x, y);

                customMarker.draw(canvas);

                customMarker.setBounds(bounds);

                // pairs with save() so the rotation and scale do not carry over to the next item.
                canvas.restore();


            }
        }

    }

    /**
     * copies the items returned by {@link #fetchItem(int)} for every index below {@link #size()} into the internal
     * item list.
     */
    protected final void rebuildItemList() {
        // fetchItem must return a value for every index below size(). size() is read before clear.
        final int size = size();
        itemList.clear();
        itemList.ensureCapacity(size);
        for (int i = 0; i < size; i++) {
            itemList.add(fetchItem(i));
        }
    }

    /**
     * @param index the item to return
     * @return the overlay item at the given index, or null if the index is out of range.
     */
    public final Item getItem(int index) {
        // out-of-range indexes, negative ones included, give null instead of throwing, and callers
        // skip null items.
        try {
            return this.itemList.get(index);
        } catch (final IndexOutOfBoundsException e) {

            return null;
        }
    }

    /**
     * sets the given state on the {@link #defaultMarker} and returns it
     */
    private Drawable defaultMarkerForState(int state) {
        h.a(defaultMarker, state);
        return this.defaultMarker;
    }


    protected static boolean hitTest(Drawable marker, int x, int y) {
        // x and y must be relative to the item's projected point, because applyMarkerAnchor sets
        // the marker bounds relative to the anchor.
        return marker.getBounds().contains(x, y);
    }

    /**
     * positions each item's marker relative to the tap, then defers to the superclass.
     *
     * @param event     the motion event that occurred
     * @param mapView the map view the overlay is shown on
     * @return the result of the superclass.
     *
     */
    @Override
    public boolean a(MotionEvent event, b_2 mapView) {

        final c_2 projection = mapView.getProjection_2();

        final Rect screenRect = projection.h;

        for (int index = 0, len = this.size(); index < len; index++) {
            final Item item = this.getItem(index);

            if (item != null) {

                projection.a(item.a(), this.scratchPoint);

                // choose item state to draw
                final int state;
                if (highlightSelected && selectedItems.contains(item)) {
                    // selected state
                    state = 4;
                } else {
                    state = 0;
                }

                // choose item marker to draw
                // use the item's marker, if that is null use default marker
                final Drawable marker =
                        (item.a(state) == null) ? this.defaultMarkerForState(state) : item.a(state);

                // choose the appropriate anchor
                applyMarkerAnchor(marker, item.b());

                final int markerXoffset = -this.scratchPoint.x + screenRect.left + (int) event.getX();
                final int markerYoffset = -this.scratchPoint.y + screenRect.top + (int) event.getY();

                hitTest(marker, markerXoffset, markerYoffset);

            }

        }

        return super.a(event, mapView);

    }

    /**
     * any selected items are highlighted on draw.
     */
    public final void setSelectedItems(List<Item> selectedItems) {
        // computed before the list is replaced. A null argument always counts as a change, since
        // equals(null) is false, and leaves the selection empty.
        this.changed = !this.selectedItems.equals(selectedItems);
        this.selectedItems.clear();
        if (selectedItems != null) {
            this.selectedItems.addAll(selectedItems);
        }
    }


    public final List<Item> getSelectedItems() {
        // returns the live list, not a copy, so changing it changes what is highlighted.
        return selectedItems;
    }

    protected abstract Item fetchItem(int i);

    /**
     * sets the bounds of the drawable so that the given anchor lies at the origin.
     *
     * @param markerDrawable       the image (perhaps state list drawable) that represents the marker.
     * @param anchor the anchor of the marker; if null, the anchor is set to the horizontal midpoint of the bottom
     *                             of the drawable.
     * @return the same {@link Drawable} as passed in, with the bounding box properly calculated.
     */
    protected final synchronized Drawable applyMarkerAnchor(
            Drawable markerDrawable, h.a_2 anchor) {
        // e.g. a 40×60 drawable with BOTTOM_CENTER gets bounds (-20, -60, 20, 0), which puts its
        // bottom middle at the origin.
        this.bounds.set(0, 0, 0 + markerDrawable.getIntrinsicWidth(), 0
                + markerDrawable.getIntrinsicHeight());

        if (anchor == null) {
            // null means bottom center, the usual pin anchor.
            anchor = h.a_2.BOTTOM_CENTER;
        }

        // halves use integer division, which rounds toward zero, e.g. width 41 shifts by -20.
        switch (anchor) {
            case CENTER:
                this.bounds.offset(-markerDrawable.getIntrinsicWidth() / 2,
                        -markerDrawable.getIntrinsicHeight() / 2);
                break;
            case BOTTOM_CENTER:
                this.bounds.offset(-markerDrawable.getIntrinsicWidth() / 2,
                        -markerDrawable.getIntrinsicHeight());
                break;
            case TOP_CENTER:
                this.bounds.offset(-markerDrawable.getIntrinsicWidth() / 2, 0);
                break;
            case RIGHT_CENTER:
                this.bounds.offset(-markerDrawable.getIntrinsicWidth(),
                        -markerDrawable.getIntrinsicHeight() / 2);
                break;
            case LEFT_CENTER:
                this.bounds.offset(0, -markerDrawable.getIntrinsicHeight() / 2);
                break;
            case UPPER_RIGHT_CORNER:
                this.bounds.offset(-markerDrawable.getIntrinsicWidth(),
                        0);
                break;
            case LOWER_RIGHT_CORNER:
                this.bounds.offset(-markerDrawable.getIntrinsicWidth(),
                        -markerDrawable.getIntrinsicHeight());
                break;
            case UPPER_LEFT_CORNER:
                this.bounds.offset(0, 0);
                break;
            case LOWER_LEFT_CORNER:
                this.bounds.offset(0, -markerDrawable.getIntrinsicHeight());
                break;
        }


        markerDrawable.setBounds(this.bounds);

        return markerDrawable;
    }

    public abstract int size();

    /**
     * called when the overlay is detached from the map.
     */
    @Override
    public void a(b_2 mapView) {
        // do nothing by default
    }

}
