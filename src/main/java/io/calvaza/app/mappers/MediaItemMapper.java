package io.calvaza.app.mappers;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.app.domain.model.ItemRequest;

/**
 * A media handed over by the rules becomes the request that loads it: the asset is looked up by
 * its id, within its tour.
 */
public final class MediaItemMapper implements Converter<Media, ItemRequest> {

    @Override
    public ItemRequest convert(Media media) {
        return new ItemRequest(media.getAssetId(), media.getTourId());
    }
}
