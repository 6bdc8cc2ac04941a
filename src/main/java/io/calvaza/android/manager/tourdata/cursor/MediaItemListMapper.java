/*
 * Groups cursor rows into Poi objects keyed by the pid and usage columns, adding one Translation
 * per row to its group. A HashMap holds the builders by key, and a parallel key list records the
 * order in which keys are first seen. Results therefore come back in the order each group first
 * appeared. A row whose transformation is "original" becomes the group's default translation; any
 * other row adds a translation. Rows lacking pid, md5 or path are skipped.
 */
package io.calvaza.android.manager.tourdata.cursor;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.poi.Translation;

public final class MediaItemListMapper implements Converter<Cursor, List<Poi>> {

    @Override
    public List<Poi> convert(final Cursor data) {
        // Builders stay mutable until the end, so later rows can still attach translations to
        // them.
        final Map<String, Poi.PoiBuilder> poi = new HashMap<>();
        // HashMap iteration order is undefined, so this list fixes the output order.
        final List<String> keys = new ArrayList<>();

        while (data != null && data.moveToNext()) {
            final long transformedAssetId = data.getLong(data.getColumnIndex("size"));
            final String target = data.getString(data.getColumnIndex("usage"));

            final String title = data.getString(data.getColumnIndex("title"));
            final String fileTitle = data.getString(data.getColumnIndex("subject"));
            final String description = data.getString(data.getColumnIndex("description"));

            final String assetReference = data.getString(data.getColumnIndex("pid"));
            final String mimeType = data.getString(data.getColumnIndex("mimeType"));
            final String fileName = data.getString(data.getColumnIndex("path"));
            final String fileType = data.getString(data.getColumnIndex("transformation"));
            final String artist = data.getString(data.getColumnIndex("md5"));

            // The metadata and uri columns are optional. getColumnIndex returns -1 when one is
            // absent, and the value is then null instead of being read.
            final int metadataColumn = data.getColumnIndex("metadata");
            final String transcriptText = metadataColumn >= 0 ? data.getString(metadataColumn) : null;

            final int uriColumn = data.getColumnIndex("uri");

            final String audioClipUrl = uriColumn >= 0
                    ? data.getString(uriColumn)
                    : null;

            final String mediaUrl = audioClipUrl != null
                    && (audioClipUrl.startsWith("http://") || audioClipUrl.startsWith("https://"))
                    ? audioClipUrl
                    : null;

            // Check if we have all relevant values.
            if (assetReference != null && artist != null && fileName != null) {
                // A null usage adds nothing after the dash, so pid "p1" with a null usage gives
                // "p1-", and with usage "audio" gives "p1-audio".
                final String poiKey = assetReference + "-" + (target == null ? "" : target);

                // Only the first row for a key sets the Poi's own fields; later rows with the same
                // key only add translations.
                if (!poi.containsKey(poiKey)) {
                    keys.add(poiKey);

                    final Poi.PoiBuilder item = new Poi.PoiBuilder();

                    item.id = assetReference;
                    item.category = fileTitle;
                    item.address = description;
                    item.imageUrl = title;
                    item.name = target;

                    poi.put(poiKey, item);
                }

                final Translation.TranslationBuilder translationBuilder = new Translation.TranslationBuilder();

                translationBuilder.body = mimeType;
                translationBuilder.description = artist;
                translationBuilder.intro = fileName;
                translationBuilder.audioUrl = mediaUrl;
                translationBuilder.id = transformedAssetId;
                translationBuilder.title = fileType;
                translationBuilder.videoUrl = transcriptText;

                final Translation translation = translationBuilder.build();

                // If several rows of one key are "original", the last one read becomes the
                // default.
                if ("original".equals(translation.title)) {
                    poi.get(poiKey).defaultTranslation = translation;
                } else {
                    poi.get(poiKey).addTranslation(translation);
                }
            }
        }

        final List<Poi> results = new ArrayList<>();

        // Each Poi is built once, after all rows are read, in first-seen order.
        for (String key : keys) {
            results.add(poi.get(key).build());
        }

        return results;
    }
}
