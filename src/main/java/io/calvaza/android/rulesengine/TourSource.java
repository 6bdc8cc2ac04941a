package io.calvaza.android.rulesengine;

/**
 * The tour, POI and media currently selected; each may be null.
 */
public interface TourSource {

    String tourId();

    String poiId();

    /**
     * The media list as a json array.
     */
    String mediaId();
}
