package io.calvaza.android.manager.tourdata.model.summary;

/**
 * A downloadable POI: id is the size of the translation chosen for it.
 */
public final class TourSummary {
    public final String poiId;
    public final long id;

    public TourSummary(Builder builder) {
        poiId = builder.poiId;
        id = builder.translationId;
    }

    public static final class Builder {
        public String poiId;
        public long translationId;
    }
}
