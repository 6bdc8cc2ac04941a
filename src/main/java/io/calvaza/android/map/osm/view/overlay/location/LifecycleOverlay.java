/*
 * Draws the user's location image for a map view and keeps it current. attach takes the first
 * location from MapConfig.locationProvider's b(), passes this overlay to its a(this) and starts
 * loading the image named by markerImageSupplier. detach unsubscribes that load and calls the
 * provider's a(). New locations arrive in a(Location) and bring a redraw, and the canvas method
 * paints only once both a location and an image are set. attach and detach read the same MapConfig
 * flags, so both should run under the same settings.
 */
package io.calvaza.android.map.osm.view.overlay.location;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;

import e.i_2;

import io.calvaza.android.map.MapConfig;
import io.calvaza.android.map.bitmap.BitmapLoader;
import io.calvaza.android.map.marker.MarkerIcon;
import io.calvaza.android.map.subscription.EmptySubscription;
import io.calvaza.android.map.view.BaseMapView;

import org.d.g.d_2;
import org.d.h.a.g;

/**
 * Shows the user's location on the map with the configured image. It follows the configured
 * location provider while the map is attached to a window.
 */
public final class LifecycleOverlay extends g implements org.d.h.a.c.b_2 {

    /**
     * The last location heard, null until there is one.
     */
    public Location location;

    private final BaseMapView mapView;
    /**
     * Reused on every draw to receive the projected screen position, so no new Point is created
     * per frame.
     */
    private final Point point = new Point();
    /**
     * Null until the icon load delivers a bitmap; drawing is skipped until then.
     */
    private Bitmap image;
    /**
     * Starts as an EmptySubscription so that detach always has something to unsubscribe, even when
     * attach returned early or found no image source.
     */
    private i_2 imageSubscription = new EmptySubscription();

    public LifecycleOverlay(BaseMapView mapView) {
        this.mapView = mapView;
    }

    public void attach() {
        // Returns without touching the provider or the image when location display is off or no
        // provider is set; detach checks the same two conditions.
        if (!MapConfig.userLocationEnabled || MapConfig.locationProvider == null) {
            return;
        }
        location = MapConfig.locationProvider.b();
        MapConfig.locationProvider.a(this);

        // A null source skips the image load and leaves image null, so nothing is drawn.
        String source = MapConfig.markerImageSupplier.get();
        if (source != null) {
            MarkerIcon.MarkerIconBuilder icon = new MarkerIcon.MarkerIconBuilder();
            icon.source = source;
            imageSubscription = BitmapLoader.loadIcon(mapView.getResources(), MapConfig.picasso, icon.build())
                    .a(new e.c.b_2<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            image = bitmap;
                            // Redraws so the newly loaded image appears at the last known
                            // location.
                            mapView.invalidate();
                        }
                    }, new e.c.b_2<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                        }
                    });
        }
    }

    public void detach() {
        imageSubscription.unsubscribe();
        if (MapConfig.userLocationEnabled && MapConfig.locationProvider != null) {
            MapConfig.locationProvider.a();
        }
    }

    @Override
    public void a(Location location) {
        this.location = location;
        // postInvalidate is used because Android allows it from any thread, so location updates
        // need not arrive on the main thread.
        mapView.postInvalidate();
    }

    @Override
    public void a(Canvas canvas, org.d.h.b_2 map) {
        if (location == null || image == null) {
            return;
        }
        // the image is centred on the location
        map.getProjection_2().a(new d_2(location), point);
        // For a 40x40 image projected to (100, 200), the top-left corner is drawn at (80, 180).
        canvas.drawBitmap(image, point.x - image.getWidth() / 2f, point.y - image.getHeight() / 2f, null);
    }
}
