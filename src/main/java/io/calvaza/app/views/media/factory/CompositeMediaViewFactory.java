/*
 * Combines several media view providers into one, so callers can treat them as a single provider.
 * View creation asks each provider in turn and keeps the first non-null view. Binding and
 * recycling are sent to every provider, and each provider skips views it does not handle.
 */
package io.calvaza.app.views.media.factory;

import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.views.media.MediaViewProvider;

public final class CompositeMediaViewFactory implements MediaViewProvider {
    private final List<MediaViewProvider> viewFactories;

    private CompositeMediaViewFactory(MediaViewProvider... factories) {
        // Arrays.asList gives a fixed-size list that keeps the providers in the order passed to
        // of().
        viewFactories = Arrays.asList(factories);
    }

    public static CompositeMediaViewFactory of(MediaViewProvider... factories) {
        return new CompositeMediaViewFactory(factories);
    }

    @Override
    public final View createView(Context context, MediaItem item) {
        // Order decides precedence: an earlier provider wins for any item it accepts, so a
        // catch-all provider must come last.
        for (MediaViewProvider provider : viewFactories) {
            final View view = provider.createView(context, item);
            if (view != null) {
                return view;
            }
        }
        // Null means no provider accepted the item.
        return null;
    }

    @Override
    public final void bindView(View view) {
        // Every provider receives the view, so each one must check the view's type before acting
        // on it.
        for (MediaViewProvider provider : viewFactories) {
            provider.bindView(view);
        }
    }

    @Override
    public final void recycleView(View view) {
        for (MediaViewProvider provider : viewFactories) {
            provider.recycleView(view);
        }
    }
}
