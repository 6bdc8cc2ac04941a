/*
 * Map view shared by the online and file-based variants. It keeps three layers of state on its
 * base map: the marker overlay, KML overlays loaded from paths, and the location overlay. Markers
 * are converted into AnimatedMarker items, indexed in overlayLookup by marker and id, and added to
 * markerOverlay. The focus, centring and fit requests resolve their targets immediately and apply
 * them in a Runnable posted to the view. Touch, long-press and marker-tap events are forwarded to
 * the current MapListener along with the wrapper set by attachTo. Saved state records the map
 * centre and zoom.
 */
package io.calvaza.android.map.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.c.a.u;

import e.b_2;
import e.c.e_2;
import e.h_2;
import e.i_2;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.map.MapConfig;
import io.calvaza.android.map.MapListener;
import io.calvaza.android.map.MapWrapperView;
import io.calvaza.android.map.CalvazaMap;
import io.calvaza.android.map.lookup.HashOverlayLookup;
import io.calvaza.android.map.lookup.OverlayLookup;
import io.calvaza.android.map.marker.Marker;
import io.calvaza.android.map.marker.MarkerIcon;
import io.calvaza.android.map.kml.loader.KmlLoader;
import io.calvaza.android.map.kml.loader.KmlSource;
import io.calvaza.android.map.kml.overlay.AnimatedMarker;
import io.calvaza.android.map.kml.overlay.itemized.ListenedItemizedOverlay;
import io.calvaza.android.map.kml.overlay.itemized.RotatedItemizedOverlay;
import io.calvaza.android.map.osm.view.overlay.location.LifecycleOverlay;
import io.calvaza.android.map.overlay.OverlayFactory;
import io.calvaza.android.map.overlay2.NoOpMapListener;
import io.calvaza.android.map.subscription.EmptySubscription;
import io.calvaza.android.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

import org.d.g.d_2;
import org.d.g.s;
import org.d.h.a.g;
import org.d.h.a.h;
import org.osmdroid.util.TileSystem;

/**
 * MapView implementation shared by variants (online & offline)
 */
public abstract class BaseMapView extends org.d.h.b_2 implements CalvazaMap,
        ListenedItemizedOverlay.ItemTapListener, org.d.d.a_2 {

    /**
     * Runs for items tapped in markerOverlay, which receives this view in its constructor. The
     * listener is notified even when the item maps to no Marker, in which case it receives null.
     * Returning false then lets the tap continue to other handlers.
     */
    @Override
    public final boolean onItemTap(Object o) {
        h item = (h) o;
        Marker tappedMarker = overlayLookup.findMarker(item);
        listener.onMarkerSelected(mapWrapper, tappedMarker);
        return tappedMarker != null; // consume this if a marker was tapped
    }

    /* wrapper view hosting this map */
    private MapWrapperView mapWrapper;

    /* 'unpacked' Marker objects (used to convert to overlays) */
    private final Converter<Marker, AnimatedMarker> markerCache = new OverlayFactory();
    /* secondary index used to clear or focus */
    private final OverlayLookup<h> overlayLookup = new HashOverlayLookup<>();

    /* KML loading */
    private final KmlSource kmlSource = new KmlLoader();
    /* KML state */
    private final List<g> kmlOverlays = new ArrayList<>();

    /**
     * A no-op default, so touch, long-press and tap events can arrive before setListener without a
     * null listener.
     */
    private MapListener listener = new NoOpMapListener();
    /**
     * Starts empty, so the first setKml can call unsubscribe unconditionally.
     */
    private i_2 kmlSubscription = new EmptySubscription();

    /**
     * Attached and detached together with this view's window. Its location field is what
     * centerOnLocation reads.
     */
    private final LifecycleOverlay lifecycleOverlay;
    private final ListenedItemizedOverlay<h> markerOverlay;

    /**
     * Builds the overlay stack in a fixed order, so that markerOverlay, added last, is drawn above
     * the location overlay and e_2. setKml later inserts KML overlays at index 0 so they stay
     * beneath all three.
     */
    protected BaseMapView(Context context) {
        super(context, (byte) 0);

        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setMultiTouchControls(true);
        setBuiltInZoomControls(false);
        // Transparent while loading; MbTilesMapView replaces both colours with its own background
        // colour.
        getOverlayManager().getTilesOverlay().setLoadingBackgroundColor(Color.TRANSPARENT);
        getOverlayManager().getTilesOverlay().setLoadingLineColor(Color.TRANSPARENT);

        lifecycleOverlay = new LifecycleOverlay(this);
        markerOverlay = new RotatedItemizedOverlay<>(new ArrayList<h>(), this, getContext());
        getOverlays().add(lifecycleOverlay);
        getOverlays().add(new org.d.h.a.e_2(this));
        getOverlays().add(markerOverlay);

    }

    /**
     * Every touch is reported before the base view handles it; DelayedDetach relies on this to
     * cancel its pending hideControls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        listener.onTouch(mapWrapper);
        return super.onTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        lifecycleOverlay.attach();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        lifecycleOverlay.detach();
    }

    /**
     * mapWrapper stays null until this runs, and every listener callback receives whatever value
     * it holds.
     */
    @Override
    public final void attachTo(MapWrapperView wrapperView, ViewGroup container) {
        mapWrapper = wrapperView;

        /* add view */
        container.addView(this);
    }

    /**
     * Replaces all markers. The index and the overlay are cleared first, so an empty list leaves
     * no markers. Each marker is then converted, starts loading its normal and selected icons, is
     * indexed, and is added to the overlay.
     */
    @Override
    public void setMarkers(List<Marker> markers) {
        overlayLookup.clear();
        markerOverlay.clearItems();
        for (Marker marker : markers) {
            /* observe bitmap to update the marker (when icon has been loaded) */
            AnimatedMarker wrapper = markerCache.convert(marker);

            MarkerIcon normalIcon = marker.icon;
            MarkerIcon selectedIcon = marker.selectedIcon;
            Resources resources = getResources();
            u picasso = MapConfig.picasso;
            wrapper.loadIcons(normalIcon, selectedIcon, resources, picasso, this);

            /* add marker to secondary index */
            overlayLookup.register(marker, wrapper);

            /* register with main marker overlay */
            markerOverlay.addItem(wrapper);
        }
    }

    /**
     * Cancels any KML load still in progress, then loads every path. The previous KML overlays are
     * swapped for the new ones only when the whole stream completes, so a failed or cancelled load
     * leaves the old overlays on the map.
     */
    @Override
    public void setKml(List<String> paths) {
        kmlSubscription.unsubscribe();
        /* map paths to KML overlays */
        b_2<g> overlays = b_2.b(paths)
                .a(new e_2<String, b_2<g>>() {
                    @Override
                    public b_2<g> call(String path) {
                        return kmlSource.load(BaseMapView.this, path);
                    }
                });
        /* collect them before adding them to the map overlays */
        kmlSubscription = b_2.a(new h_2<g>() {

            // Each setKml call gets a fresh buffer, so overlays from a cancelled load never mix
            // with those of a later load.
            private final List<g> loaded = new ArrayList<>();

            @Override
            public void onNext(g overlay) {
                loaded.add(overlay);
            }

            @Override
            public void onCompleted() {
                /* first remove old ones, so active ones are drawn over it */
                getOverlays().removeAll(kmlOverlays);
                // Index 0 puts the loaded overlays, in their emitted order, beneath the location,
                // e_2 and marker overlays.
                getOverlays().addAll(0, loaded);
                invalidate();
                /* update state */
                kmlOverlays.clear();
                // Holds the exact instances that were added, so the next completion can remove
                // them with removeAll.
                kmlOverlays.addAll(loaded);
            }

            @Override
            public void onError(Throwable e) {
                // Only logs the error: the map and kmlOverlays keep the previous KML overlays.
                Log.e("KML", "unable to load kml", e);
            }
        }, overlays);
    }

    /**
     * Reads the selection directly rather than through a post. A setFocusOn or clearFocus still
     * waiting in the queue is therefore not yet reflected.
     */
    @Override
    public final boolean hasFocusedItems() {
        return !markerOverlay.getSelectedItems().isEmpty();
    }

    /**
     * Ids are resolved now against the current index, but the selection is applied later in a
     * posted Runnable. If no id matches, the existing selection is kept rather than cleared.
     */
    @Override
    public void setFocusOn(List<String> ids) {
        final List<h> focused = overlayLookup.lookupItems(ids);
        post(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.isNotEmpty(focused)) {
                    markerOverlay.setSelectedItems(focused);
                    invalidate();
                }
            }
        });
    }

    /**
     * Posted like setFocusOn, and posts run in order. A clearFocus issued after setFocusOn
     * therefore runs second and ends with no selection.
     */
    @Override
    public final void clearFocus() {
        post(new Runnable() {
            @Override
            public void run() {
                markerOverlay.setSelectedItems(null);
                invalidate();
            }
        });
    }

    /**
     * The location is read before posting. If the location overlay has none yet, the posted action
     * does nothing.
     */
    @Override
    public final void centerOnLocation() {
        final d_2 location = lifecycleOverlay.location == null ? null : new d_2(lifecycleOverlay.location);
        post(new Runnable() {
            @Override
            public void run() {
                if (location != null) {
                    getController().animateTo(location);
                }
            }
        });
    }

    /**
     * An unknown id resolves to null, and the posted action then leaves the map unchanged.
     */
    @Override
    public final void centerOnItem(String id) {
        final h item = overlayLookup.lookupItem(id);
        post(new Runnable() {
            @Override
            public void run() {
                if (item != null) {
                    getController().animateTo(item.a());
                }
            }
        });
    }

    @Override
    public final void zoomIn() {
        getController().zoomIn();
    }

    @Override
    public final void zoomOut() {
        getController().zoomOut();
    }

    @Override
    public void setListener(MapListener listener) {
        this.listener = listener;
    }

    /**
     * Marker positions are collected now and fitted in a posted Runnable. With two or more points,
     * it finds the zoom at which their bounding box, minus a 56 dp margin on each side, fits the
     * view. With one point, it centres on that point at the middle zoom. With no points, it only
     * sets the middle zoom.
     */
    @Override
    public final void fitToMarkers() {
        final List<org.d.a.a_2> markerPoints = new ArrayList<>();
        for (h osmMarker : overlayLookup.items()) {
            markerPoints.add(osmMarker.a());
        }

        post(new Runnable() {
            @Override
            public void run() {
                if(markerPoints.size() > 1){
                    // First jumps to the maximum zoom. This remains the final zoom only if both
                    // spans are degenerate and the method returns early below.
                    double zoomLevel = getMaxZoomLevel();
                    getController().setZoom(zoomLevel);
                    BaseMapView mapView = BaseMapView.this;
                    org.d.g.a_2 bounds = org.d.g.a_2.a(markerPoints);
                    // If dpToPx(56) yields 168, a 1080x1920 view leaves 744x1584 pixels for the
                    // markers.
                    int margin = DimensionUtils.dpToPx(56);
                    int w = mapView.getWidth() - 2 * margin;
                    int h = mapView.getHeight() - 2 * margin;
                    // zoom level fitting the horizontal extent into the width
                    double westX = s.a(bounds.d, true);
                    double spanX = s.a(bounds.c, true) - westX;
                    // A negative span is wrapped by adding one whole map width, which is 1.0 in
                    // these normalised units.
                    if (spanX < 0.0) {
                        spanX += 1.0;
                    }
                    // Example: w = 744, a tile size of 256 and spanX = 0.01 give 744 / 0.01 / 256
                    // ≈ 290.6, so zoomLevelX = log2(290.6) ≈ 8.18. Identical west and east values
                    // add no horizontal constraint and are flagged with Double.MIN_VALUE.
                    double zoomLevelX;
                    if (spanX == 0.0) {
                        zoomLevelX = Double.MIN_VALUE;
                    } else {
                        // zoom = log2(pixels / span / TileSystem.getTileSize()), so halving the span
                        // raises the zoom by exactly 1.
                        zoomLevelX = Math.log(w / spanX / TileSystem.getTileSize()) / Math.log(2.0);
                    }
                    // zoom level fitting the vertical extent into the height
                    double northY = s.b(bounds.a, true);
                    double spanY = s.b(bounds.b, true) - northY;
                    // A span of zero or less leaves the vertical constraint unset, flagged the
                    // same way.
                    double zoomLevelY;
                    if (spanY <= 0.0) {
                        zoomLevelY = Double.MIN_VALUE;
                    } else {
                        zoomLevelY = Math.log(h / spanY / TileSystem.getTileSize()) / Math.log(2.0);
                    }
                    // Use the smaller of the two zoom levels.
                    zoomLevel = zoomLevelX == Double.MIN_VALUE ? zoomLevelY : (zoomLevelY == Double.MIN_VALUE ? zoomLevelX : Math.min(zoomLevelY, zoomLevelX));

                    // Reached only when both spans are unset, for example when all markers share
                    // one position. The zoom then stays at the maximum set above, and the centre
                    // is left unchanged.
                    if (zoomLevel == Double.MIN_VALUE) {
                        return;
                    }
                    // Clamped into the view's zoom range. A value of 8.18 within 0..20 stays 8.18,
                    // while a negative result from a very wide box becomes the minimum.
                    zoomLevel = Math.min(mapView.getMaxZoomLevel(), Math.max(zoomLevel, mapView.getMinZoomLevel()));
                    d_2 center = new d_2((bounds.a + bounds.b) / 2, org.d.g.a_2.a(bounds.d, bounds.c));
                    mapView.getController().setZoom(zoomLevel);
                    mapView.getController().setCenter(center);
                } else {
                    // Used for one marker or none. A zoom range of 0..20 gives 10. The map then
                    // centres on the single marker if there is one and otherwise stays where it
                    // is.
                    double zoomLevel = (getMaxZoomLevel() + getMinZoomLevel()) / 2;
                    getController().setZoom(zoomLevel);
                    if(CollectionUtils.isNotEmpty(markerPoints)) {
                        getController().setCenter(markerPoints.get(0));
                    }
                }
            }
        });
    }

    /**
     * Records centre latitude, longitude and zoom on top of the base view's state.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        MapViewState state = new MapViewState(super.onSaveInstanceState());
        org.d.a.a_2 mapCenter = getMapCenter();
        state.latitude = mapCenter.a();
        state.longitude = mapCenter.b();
        state.zoomLevel = getZoomLevel();
        return state;
    }

    /**
     * The cast expects the Parcelable produced by onSaveInstanceState. Zoom and centre are applied
     * before the inner state goes to the base class.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        MapViewState savedState = (MapViewState) state;
        getController().setZoom(savedState.zoomLevel);
        getController().setCenter(new d_2(savedState.latitude, savedState.longitude));
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    /**
     * Forwards to the listener's onLongPress along with the current wrapper, and always returns
     * false.
     */
    @Override
    public final boolean g() {
        listener.onLongPress(mapWrapper);
        return false;
    }

    /**
     * Parcelable state for the map centre and zoom. The Parcel constructor must read the fields in
     * the order writeToParcel writes them: latitude, longitude, then zoom, all after the base
     * state.
     */
    static final class MapViewState extends BaseSavedState {

        double latitude;
        double longitude;
        int zoomLevel;

        MapViewState(Parcelable superState) {
            super(superState);
        }

        private MapViewState(Parcel in) {
            super(in);
            latitude = in.readDouble();
            longitude = in.readDouble();
            zoomLevel = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
            dest.writeInt(zoomLevel);
        }

        public static final Creator<MapViewState> CREATOR
                = new Creator<MapViewState>() {
            public MapViewState createFromParcel(Parcel in) {
                return new MapViewState(in);
            }

            public MapViewState[] newArray(int size) {
                return new MapViewState[size];
            }
        };
    }

}
