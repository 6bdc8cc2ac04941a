package io.calvaza.app.mappers;

import io.calvaza.android.function.Converter;
import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.domain.model.Item;

/**
 * A loaded page gives the pager its media: id, resolved url and type.
 */
public final class MediaUrlMapper implements Converter<Item, MediaItem> {

    @Override
    public MediaItem convert(Item item) {
        return item.media;
    }
}
