package io.calvaza.android.media.player.model;

/**
 * A track for the video players: its id (the key of its saved position and its statistics label)
 * and the url it plays from.
 */
public final class MediaTrack {

    public final String id;
    public final String url;

    private MediaTrack(final Builder builder) {
        this.id = builder.id;
        this.url = builder.url;
    }

    public static final class Builder {

        public String id;
        public String url;

        public MediaTrack build() {
            return new MediaTrack(this);
        }
    }
}
