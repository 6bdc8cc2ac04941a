/*
 * Creates a video player frame for video items and returns null for every other type. A new video
 * player is wrapped in a frame that adds a play button. The frame's player gets a track built from
 * the item's id and URL. Binding and recycling do nothing, so playback state is left to the
 * frame's owner.
 */
package io.calvaza.app.views.media.factory;

import android.content.Context;
import android.view.View;

import io.calvaza.android.media.player.model.MediaTrack;
import io.calvaza.android.player.video.view.VideoPlayer;
import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.content.media.MediaType;
import io.calvaza.app.views.media.MediaViewProvider;
import io.calvaza.app.views.media.player.VideoPlayerFrame;

/** Creates a {@link VideoPlayerFrame} using a {@link VideoPlayer}. */
public final class VideoPlayerViewFactory implements MediaViewProvider {

    @Override public final View createView(Context context, MediaItem mediaItem) {
        if (mediaItem.type == MediaType.VIDEO) {
            // Each call creates a new player instance for the frame.
            final VideoPlayerFrame view = new VideoPlayerFrame(context,
                    new VideoPlayer(context));
            final MediaTrack.Builder builder = new MediaTrack.Builder();
            builder.id = mediaItem.id;
            builder.url = mediaItem.url;
            // The track must be set on the frame's own player, because that is the instance the
            // frame displays.
            view.videoView.setTrack(builder.build());
            return view;
        }
        return null;
    }

    @Override public final void bindView(View view) {
    }

    @Override public final void recycleView(View view) {
    }
}
