/*
 * Creates URL-backed image views for image media items and returns null for every other type. A
 * null result lets a composite provider try its next provider. The views need no work on bind or
 * recycle.
 */
package io.calvaza.app.views.media.factory;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.content.media.MediaType;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.media.MediaViewProvider;

public final class ImageViewFactory implements MediaViewProvider {
    @Override
    public final View createView(Context context, MediaItem mediaItem) {
        if (mediaItem.type == MediaType.IMAGE) {
            final UrlImageView imageView = new UrlImageView(context);
            // init runs before scale type and URL are set on the new view.
            imageView.init();
            // CENTER_CROP fills the view and trims whatever part of the image falls outside it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setUrl(mediaItem.url);

            return imageView;
        }
        return null;
    }

    @Override public final void bindView(View view) {

    }

    @Override public final void recycleView(View view) {

    }
}
