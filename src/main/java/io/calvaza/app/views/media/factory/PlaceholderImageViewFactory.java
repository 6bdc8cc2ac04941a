/*
 * Creates image views for image items that show a themed placeholder while the real image loads.
 * The placeholder comes from a file path held in the theme, and loading goes through the shared
 * image loader. Other media types get null. Binding a view resets it, and recycling does nothing.
 */
package io.calvaza.app.views.media.factory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.calvaza.app.factory.ImageLoader;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.content.media.MediaType;
import io.calvaza.app.views.images.PlaceholderImageView;
import io.calvaza.app.views.media.MediaViewProvider;

/** A view factory creating {@link PlaceholderImageView}. */
public final class PlaceholderImageViewFactory implements MediaViewProvider {

    @Override public final View createView(Context context, MediaItem mediaItem) {
        if (mediaItem.type == MediaType.IMAGE) {
            final PlaceholderImageView imageView = new PlaceholderImageView(context);

            // Drawable.createFromPath reads the theme value as a file path. It may return null
            // when the key is absent or the file cannot be decoded.
            imageView.setPlaceholder(Drawable.createFromPath(ThemeRegistry.theme
                    .getRawString("template.mobile2.medias.loading.placeholder.image")));

            // The URL is stored on the view and also used for the load request right after.
            final String url = imageView.url = mediaItem.url;
            // The loader shows the same placeholder drawable until the image arrives. No
            // completion callback is passed.
            ImageLoader.getInstance().load(url).placeholder(imageView.placeholder).into(imageView, null);

            return imageView;
        }
        return null;
    }

    @Override public final void bindView(View view) {
        // Views made by other providers are skipped.
        if (view instanceof PlaceholderImageView) {
            ((PlaceholderImageView) view).reset();
        }
    }

    @Override public final void recycleView(View view) {

    }
}
