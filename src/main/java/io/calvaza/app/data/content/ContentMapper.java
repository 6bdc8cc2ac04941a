/*
 * Maps an asset to a MediaType by testing the mime type kept in its default translation's body
 * against a fixed run of prefix, suffix and substring checks. The first match wins, and no match
 * gives null.
 */
package io.calvaza.app.data.content;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.app.content.media.MediaType;

/**
 * The media type of an asset, from the mime type of its original file. An unknown type gives
 * null.
 */
public final class ContentMapper implements Converter<Poi, MediaType> {

    @Override
    public MediaType convert(Poi asset) {
        String mimeType = asset.defaultTranslation.body;
        if (mimeType == null) {
            return null;
        }
        if (mimeType.startsWith("image/")) {
            return MediaType.IMAGE;
        }
        if (mimeType.startsWith("video/")) {
            return MediaType.VIDEO;
        }
        if (mimeType.startsWith("audio/")) {
            return MediaType.AUDIO;
        }
        if (mimeType.startsWith("text/")) {
            return MediaType.TEXT;
        }
        // Checks run in order, so "application/zip" reaches ZIP here, while "text/kml" has already
        // returned TEXT above and never reaches the kml test.
        if (mimeType.endsWith("/zip")) {
            return MediaType.ZIP;
        }
        if (mimeType.contains("kml")) {
            return MediaType.KML;
        }
        return null;
    }
}
