/*
 * Turns an Item into the path its content should be shown at, chosen by the media type. Text is
 * shown at its own URL. A zip is first downloaded through the presenter's FileDownloader, and
 * IndexPathFunc then maps it to its index page.
 */
package io.calvaza.app.presenter;

import e.b_2;
import e.c.e_2;
import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.content.media.MediaType;
import io.calvaza.app.domain.model.Item;

public final class ContentPathFunc implements e_2<Item, b_2<String>> {
    final ContentPresenter presenter;

    public ContentPathFunc(ContentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public b_2<String> call(Item contentEntry) {
        MediaItem displayUrl = contentEntry.media;
        if (displayUrl.type == MediaType.TEXT) {
            return b_2.a(displayUrl.url);
        } else if (displayUrl.type == MediaType.ZIP) {
            return presenter
                    .fileDownloader
                    .download(displayUrl.url)
                    .d(new IndexPathFunc(this));
        } else {
            // Every other media type ends up here, and so does a null type, since it matches
            // neither comparison.
            return b_2.b();
        }
    }
}
