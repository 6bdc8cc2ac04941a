package io.calvaza.app.domain.model;

/**
 * A POI to load; tourId is null when it is not opened from a tour.
 */
public final class ItemRequest {
    public final String poiId;
    public final String tourId;

    public ItemRequest(String poiId, String tourId) {
        this.poiId = poiId;
        this.tourId = tourId;
    }
}
