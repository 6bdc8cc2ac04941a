/*
 * Immutable tour model combining metadata, route points, POIs, tags, categories and a TileSource.
 * The constructor is private, so every Tour comes from TourBuilder.build(). copyOf plus build lets
 * code derive a changed tour, for example one with new POIs, without touching the original. Points
 * and POIs are copied into lists owned by each Tour, while tags, categories and the source are
 * shared by reference.
 */
package io.calvaza.android.manager.tourdata.model;

import io.calvaza.android.manager.tourdata.model.poi.Poi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Tour {
    public final String id;
    final boolean published;
    public final String title;
    public final String description;
    final String language;
    /**
     * Each Tour owns fresh lists filled by its constructor, so later changes to a builder's lists
     * do not reach a tour already built.
     */
    final List<GeoPoint> points = new ArrayList<>();
    public final List<Poi> pois = new ArrayList<>();
    final List<String> tags;
    final List<String> categories;
    final TileSource source;

    private Tour(TourBuilder builder) {
        id = builder.id;
        published = builder.published;
        title = builder.title;
        description = builder.description;
        language = builder.language;
        source = builder.source;
        tags = builder.tags;
        categories = builder.categories;
        // A null builder list leaves the tour's list empty instead of failing, so builders may
        // leave points or pois unset.
        if (builder.points != null) {
            points.addAll(builder.points);
        }
        if (builder.pois != null) {
            pois.addAll(builder.pois);
        }
    }

    public static final class TourBuilder {
        public String id;
        public boolean published;
        public String title;
        public String description;
        public String language;
        public List<Poi> pois;
        public List<GeoPoint> points;
        public TileSource source;
        public List<String> tags = Collections.emptyList();
        public List<String> categories = Collections.emptyList();

        // Creates a builder holding all values of the given tour
        public static TourBuilder copyOf(Tour tour) {
            TourBuilder builder = new TourBuilder();
            builder.id = tour.id;
            builder.published = tour.published;
            builder.title = tour.title;
            builder.description = tour.description;
            builder.language = tour.language;
            // These are the tour's own lists; build() copies their contents into new lists again,
            // so the copy and the original stay independent.
            builder.pois = tour.pois;
            builder.points = tour.points;
            builder.source = tour.source;
            builder.tags = tour.tags;
            builder.categories = tour.categories;
            return builder;
        }

        public Tour build() {
            return new Tour(this);
        }
    }
}
