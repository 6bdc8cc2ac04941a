package io.calvaza.app.conversion;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.app.content.media.MediaItem;

/**
 * A media item of a POI (or of the tour, when poi is null) as the rules know it.
 */
public final class MediaConverter implements Converter<MediaItem, Media> {

    private final String poi;
    private final String tour;

    public MediaConverter(String poi, String tour) {
        this.poi = poi;
        this.tour = tour;
    }

    @Override
    public Media convert(MediaItem item) {
        return Media.Builder.media().withTourId(tour).withPoiId(poi).withAssetId(item.id).build();
    }
}
