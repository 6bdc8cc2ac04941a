/*
 * Creates video views for video items and ties playback to the view lifecycle. A new video view
 * gets a track built from the item's id and URL. Binding resumes playback and recycling pauses it.
 * Any view that is not a player controller is ignored, so this factory can share a composite with
 * other providers.
 */
package io.calvaza.app.views.media.factory;

import android.content.Context;
import android.view.View;

import io.calvaza.android.media.player.model.MediaTrack;
import io.calvaza.android.media.player.controller.PlayerController;
import io.calvaza.android.player.video.view.VideoViewImpl;
import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.content.media.MediaType;
import io.calvaza.app.views.media.MediaViewProvider;

/** Creates a {@link VideoViewImpl} for video media. */
public final class VideoViewFactory implements MediaViewProvider {
    @Override public final View createView(Context context, MediaItem mediaItem) {
        if (mediaItem.type == MediaType.VIDEO) {
            // The view is held as a PlayerController so the same type checked in bindView and
            // recycleView also sets the track.
            final PlayerController view = new VideoViewImpl(context);
            final MediaTrack.Builder builder = new MediaTrack.Builder();
            builder.id = mediaItem.id;
            builder.url = mediaItem.url;
            view.setTrack(builder.build());
            return view;
        }
        return null;
    }

    @Override public final void bindView(View view) {
        // resume runs each time the view is bound, for example when it comes back on screen.
        if (view instanceof PlayerController) {
            ((PlayerController) view).resume();
        }
    }

    @Override public final void recycleView(View view) {
        // Pausing on recycle stops playback in a view that is no longer shown.
        if (view instanceof PlayerController) {
            ((PlayerController) view).pause();
        }
    }
}
