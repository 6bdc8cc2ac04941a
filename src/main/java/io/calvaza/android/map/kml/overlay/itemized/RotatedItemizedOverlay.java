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
 * similar to {@link ListenedItemizedOverlay}
 * <p>but designed for a rotated map, so that the hit tests and clicks
 * take this rotation into account</p>
 * <p>this variant enables the per marker hit testing defined in {@link
 * MultiItemOverlay}
 */
public final class RotatedItemizedOverlay<Item extends h> extends ListenedItemizedOverlay<Item> {
    /**
     * reused point for the projected item positions
     */
    private final Point scratchPoint3 = new Point();

    /**
     * checked before dispatch. dispatchItemTap itself notifies the inherited listener.
     */
    private final ListenedItemizedOverlay.ItemTapListener tapHandler;

    /**
     * constructs an {@link RotatedItemizedOverlay}.
     *
     * @param items  the items shown by the overlay
     * @param listener the callback notified when an item is tapped
     * @param context the context of the application
     */
    public RotatedItemizedOverlay(List<Item> items, ListenedItemizedOverlay.ItemTapListener listener,
                                  Context context) {
        super(items, listener, context);
        this.tapHandler = listener;
    }

    /**
     * notifies the listener of a tap on an item's marker; otherwise defers to the superclass.
     *
     */
    @Override
    public final boolean a(final MotionEvent event, final b_2 mapView) {

        // calls this class's own private hitTestItems. The parent's private version is not
        // overridden, so this call tests the rotated tap.
        final boolean hit =
                RotatedItemizedOverlay.this.hitTestItems(event, mapView, new ListenedItemizedOverlay.IndexTapHandler() {
                    @Override
                    public final boolean onIndexTap(final int index) {
                        return tapHandler != null && dispatchItemTap(
                                RotatedItemizedOverlay.this.getItem(index));
                    }
                });

        // the parent's unrotated hit test is not run, so the tap is tested only once, with the
        // rotation applied.
        return hit;
    }

    @Override
    public final boolean b(final MotionEvent event, final b_2 mapView) {
        final boolean hit =
                RotatedItemizedOverlay.this.hitTestItems(event, mapView, new ListenedItemizedOverlay.IndexTapHandler() {
                    @Override
                    public final boolean onIndexTap(final int index) {
                        if (tapHandler == null) {
                            return false;
                        }
                        RotatedItemizedOverlay.this.getItem(index);
                        return false;
                    }
                });
        return hit || super.b(event, mapView);

    }

    /**
     * rotates the event position around each item's position by the map orientation before the hit test
     *
     * @param event the motion event that occurred
     * @param mapView the map view the overlay is shown on
     * @param handler called for each item whose marker is hit
     * @return true, if the handler consumed a hit.
     */
    private boolean hitTestItems(final MotionEvent event,
                                 final b_2 mapView,
                                 final ListenedItemizedOverlay.IndexTapHandler handler) {

        final c_2 projection = mapView.getProjection_2();

        // the map orientation is in degrees, and rotatePoint expects radians.
        final double rotation = Math.toRadians(mapView.getMapOrientation());

        for (int index = 0; index < this.items.size(); index++) {

            final Item item = this.getItem(index);

            if (item != null) {

                projection.a(item.a(), this.scratchPoint3);

                // rotating the tap around the item's point by the orientation undoes the -bearing
                // canvas rotation used in drawing. This lets the unrotated marker bounds be
                // tested.
                final Point item2 =  RotatedItemizedOverlay.rotatePoint(this.scratchPoint3, new Point(
                        (int) event.getX(), (int) event.getY()), rotation);

                final Drawable drawable = item.a(0) == null
                        ? defaultMarker : item.a(0);

                // unlike the parent's test, the anchor is applied here, so the bounds fit this
                // item and not the item that was drawn last.
                applyMarkerAnchor(drawable, item.b());

                final int itemX = item2.x - this.scratchPoint3.x;
                final int itemY = item2.y - this.scratchPoint3.y;

                final boolean hit = RotatedItemizedOverlay.hitTest(drawable, itemX, itemY);
                if (hit) {
                    if (handler.onIndexTap(index)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * rotates the input point around the origin point by the given angle in radians.
     *
     */
    private static Point rotatePoint(final Point Origin, final Point input, final double angleinrad) {
        // e.g. (x+10, y) rotated around (x, y) by π/2 gives (x, y+10). The int cast truncates
        // toward zero, so a result can be one pixel off.
        final Point output = new Point();

        output.x =
                (int)
                        ((Math.cos(angleinrad) * (input.x - Origin.x)) - (Math.sin(angleinrad)
                                * (input.y - Origin.y)) + Origin.x);
        output.y =
                (int)
                        ((Math.sin(angleinrad) * (input.x - Origin.x)) + (Math.cos(angleinrad)
                                * (input.y - Origin.y)) + Origin.y);

        return output;
    }
}
