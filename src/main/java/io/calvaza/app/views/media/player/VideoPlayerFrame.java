/*
 * Frames a video player view with a centered play button drawn above it. The constructor sizes the
 * button, gives it a lookup id and a themed icon, and applies a themed background to the player.
 * The player is added before the button, and because a FrameLayout draws children in the order
 * they were added, the button appears on top. Getters expose both children, so the owner can
 * handle clicks and control playback.
 */
package io.calvaza.app.views.media.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.media.player.controller.PlayerController;
import io.calvaza.android.util.DimensionUtils;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.views.images.UrlImageView;

/** Video view with a centered play button on top of it. */
public final class VideoPlayerFrame extends FrameLayout {
    /**
     * The player is both public and returned by getVideoView, and factories use the field directly
     * to set the track.
     */
    public final PlayerController videoView;

    private final View playButton;

    public VideoPlayerFrame(Context context, PlayerController player) {
        super(context);
        this.videoView = player;

        // The button is a fixed 56dp square, centered over the player.
        final LayoutParams imageParams = new LayoutParams(DimensionUtils.dpToPx(56.0F),
                DimensionUtils.dpToPx(56.0F));
        imageParams.gravity = Gravity.CENTER;

        final UrlImageView playButton = new UrlImageView(getContext());
        // The fixed resource id lets other code find the button by id inside the view hierarchy.
        playButton.setId(R.id.video_player_play);
        // The theme's raw image value is resolved to a URL before it is handed to the button.
        playButton.setPlayUrl(ImageUrlResolver
                .resolve(ThemeRegistry.theme
                        .getRawString("template.mobile2.medias.slideshow.button.read.video.image")));
        playButton.setLayoutParams(imageParams);

        this.playButton = playButton;

        // The player's background is styled through the theme applier with a color key, not set
        // directly.
        ThemeRegistry.applier.apply(player, "template.mobile2.medias.screen.background.color");

        // Adding the player first keeps it under the button in drawing order.
        addView(player);
        addView(playButton);
    }

    public final View getPlayButton() {
        return playButton;
    }

    public final PlayerController getVideoView() {
        return videoView;
    }
}
