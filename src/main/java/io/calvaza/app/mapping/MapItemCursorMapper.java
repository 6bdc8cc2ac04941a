/*
 * Groups map rows by publication id and turns each group into an MBTiles MapConfig. The first loop
 * walks the cursor, builds one PoiBuilder per id and attaches one Translation per row. The second
 * loop builds each Poi and asks the UriResolver for its map file path. Output order follows the
 * first appearance of each id in the cursor.
 */
package io.calvaza.app.mapping;

import android.database.Cursor;
import android.net.Uri;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.database.CursorHelper;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.poi.Translation;
import io.calvaza.android.manager.tourdata.uri.UriResolver;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.model.map.MapConfig;
import io.calvaza.app.model.map.MapType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MapItemCursorMapper implements Converter<Cursor, List<MapConfig>> {

    private final UriResolver dataSource;

    public MapItemCursorMapper(UriResolver dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public List<MapConfig> convert(Cursor cursor) {
        List<MapConfig> result = new ArrayList<>();
        // Builders keyed by id collect the rows of one publication, while the ids list keeps their
        // first-seen order, which a HashMap does not.
        Map<String, Poi.PoiBuilder> poiBuilders = new HashMap<>();
        List<String> ids = new ArrayList<>();

        // Rows are read with moveToNext from wherever the cursor stands, and a null cursor gives
        // an empty list.
        while (cursor != null && cursor.moveToNext()) {
            String id = CursorHelper.nullToEmpty(CursorHelper.getString(cursor, "pid"));
            Poi.PoiBuilder poiBuilder = poiBuilders.get(id);
            // Only an id's first row sets category, address and image URL, from the title, subject
            // and description columns. Later rows with the same id add only translations.
            if (poiBuilder == null) {
                ids.add(id);
                poiBuilder = new Poi.PoiBuilder();
                poiBuilder.id = id;
                poiBuilder.category = CursorHelper.nullToEmpty(CursorHelper.getString(cursor,
                        "title"));
                poiBuilder.address = CursorHelper.nullToEmpty(CursorHelper.getString(cursor,
                        "subject"));
                poiBuilder.imageUrl = CursorHelper.nullToEmpty(CursorHelper.getString(cursor,
                        "description"));
                poiBuilders.put(id, poiBuilder);
            }
            String transformation = CursorHelper.nullToEmpty(CursorHelper.getString(cursor,
                    "transformation"));

            String uri = CursorHelper.nullToEmpty(CursorHelper.getString(cursor, "uri"));

            Translation.TranslationBuilder translationBuilder = new Translation.TranslationBuilder();
            translationBuilder.title = transformation;
            translationBuilder.description = CursorHelper.nullToEmpty(CursorHelper.getString(
                    cursor, "md5"));
            translationBuilder.body = CursorHelper.nullToEmpty(CursorHelper.getString(cursor,
                    "mimeType"));
            translationBuilder.intro = CursorHelper.nullToEmpty(CursorHelper.getString(cursor,
                    "path"));
            // Only http or https values are kept as audioUrl, and anything else, including the
            // empty string, becomes null.
            uri = uri.startsWith("http://") || uri.startsWith("https://") ? uri
                    : null;
            translationBuilder.audioUrl = uri;
            translationBuilder.id = cursor.getLong(cursor.getColumnIndex("size"));
            Translation translation = translationBuilder.build();
            // A row whose transformation is original becomes the default translation, and a later
            // one replaces an earlier one. Other rows are added as extra translations. For
            // example, rows A/original, A/thumb and B/original yield two configs, with A holding
            // one extra translation.
            if (transformation.equals("original")) {
                poiBuilder.defaultTranslation = translation;
            }
            else {
                poiBuilder.addTranslation(translation);
            }
        }

        for (String id : ids) {
            if (poiBuilders.containsKey(id)) {
                Poi poi = poiBuilders.get(id).build();

                MapConfig.Builder builder = new MapConfig.Builder();

                builder.name = id;
                builder.displayName = CursorHelper.nullToEmpty(poi.category);
                builder.type = MapType.MAP_MBTILES;
                // The display name is the category read earlier from the title column. The path is
                // the resolver's Uri for the MAP scope, turned into a URL string.
                Uri path = dataSource.resolve(Scope.MAP, poi);
                builder.path = ImageUrlResolver.toUrl(path);
                result.add(builder.build());
            }
        }

        return result;
    }
}
