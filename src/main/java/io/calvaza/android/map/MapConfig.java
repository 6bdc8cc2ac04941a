/*
 * Holds map settings in public static fields that start with Java defaults (null, 0 or false)
 * until something assigns them. A nested Builder carries public, mutable fields with preset
 * defaults. Its constructor creates a location provider and a u instance from the application
 * context.
 */
package io.calvaza.android.map;

import android.content.Context;

import com.c.a.u;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.map.kml.overlay.AnimatedMarker;
import io.calvaza.android.map.marker.Marker;

import java.io.File;

public final class MapConfig
{
    /**
     * Milliseconds of the fade-in of a marker icon once loaded.
     */
    public static final int ANIMATION_DURRATION = 250;

    public static u picasso;
    public static Supplier<String> markerImageSupplier;
    public static Supplier<Integer> initialZoom;
    public static org.d.h.a.c.c_2 locationProvider;
    public static org.d.f.b.c_2 tileSourceProvider;
    public static int locationTimeout;
    public static boolean userLocationEnabled;
    public static boolean offlineMode;
    public static boolean clustering;
    public static File tileCache;
    public static org.d.a.a_2 initialCenter;
    public static Converter<Marker, AnimatedMarker> markerFactory;

    /**
     * All fields are public and mutable. Defaults: every flag off, a marker image supplier
     * returning null, an initial zoom of 0, and a location timeout of 0.
     */
    public static final class Builder
    {
        public boolean enabled = false;
        public boolean userLocationEnabled = false;
        public boolean cluster = false;
        public boolean offline = false;
        public Supplier<String> markerImageSupplier = new Supplier<String>()
        {
            @Override
            public final String get()
            {
                return null;
            }
        };
        public Supplier<Integer> initialZoom = new Supplier<Integer>()
        {
            @Override
            public final Integer get()
            {
                return 0;
            }
        };
        public org.d.f.b.c_2 tileSourceProvider = org.d.f.b.e_2.a;
        public int locationTimeout = 0;
        /**
         * locationProvider and picasso are filled by the constructor. tileCache, initialCenter and
         * markerFactory stay null unless they are assigned.
         */
        public org.d.h.a.c.c_2 locationProvider;
        public u picasso;
        public File tileCache;
        public org.d.a.a_2 initialCenter;
        public Converter<Marker, AnimatedMarker> markerFactory;

        public Builder(final Context context)
        {
            // Using the application context keeps these objects from holding a reference to the
            // context passed in, which may be an Activity.
            this.locationProvider = new org.d.h.a.c.a_2(context.getApplicationContext());
            this.picasso = u.a(context.getApplicationContext());
        }
    }
}
