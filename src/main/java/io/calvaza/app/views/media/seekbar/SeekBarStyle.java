/*
 * Lists the theme keys for the two seek bar variants: elapsed color, remaining color and marker
 * image for audio and video players. The seek bar picks a variant from a styled attribute index
 * through fromIndex.
 */
package io.calvaza.app.views.media.seekbar;

public enum SeekBarStyle {
    AUDIO("template.mobile2.medias.audio.player.progressbar.elapsing.time.color",
            "template.mobile2.medias.audio.player.progressbar.remaining.time.color",
            "template.mobile2.medias.audio.player.progressbar.marker.image"),

    VIDEO("template.mobile2.medias.video.player.progressbar.elapsing.time.color",
          "template.mobile2.medias.video.player.progressbar.remaining.time.color",
          "template.mobile2.medias.video.player.progressbar.marker.image");

    /**
     * These are package-private, so only the seek bar in this package reads the keys.
     */
    final String elapsedColorKey;
    final String remainingColorKey;
    final String markerImageKey;

    SeekBarStyle(String elapsedColorKey, String remainingColorKey, String markerImageKey) {
        this.elapsedColorKey = elapsedColorKey;
        this.remainingColorKey = remainingColorKey;
        this.markerImageKey = markerImageKey;
    }

    /**
     * Only index 1 maps to VIDEO. Every other value, including the default 0, falls back to AUDIO.
     */
    public static SeekBarStyle fromIndex(int index) {
        switch (index) {
            case 1:
                return VIDEO;
            default:
                return AUDIO;
        }
    }
}
