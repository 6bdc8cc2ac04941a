/*
 * Offline map view whose tiles come only from an mbtiles SQLite file. The constructor reads the
 * zoom range and bounds from the file's metadata table. When a zoom value is missing, it falls
 * back to the tiles table's min or max zoom_level and then to fixed defaults. The minimum zoom can
 * then be adjusted for screen density. Finally it builds a tile provider over the file and limits
 * scrolling to the bounds.
 */
package io.calvaza.android.map.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.map.R;
import io.calvaza.android.map.osm.view.tiles.MbTilesTileSource;

import java.io.File;
import java.util.Arrays;

import org.d.f.a.h;
import org.d.f.a.l;
import org.d.f.a.o;
import org.d.f.f;
import org.d.g.a_2;
import org.d.g.d_2;

public final class MbTilesMapView extends BaseMapView {

    private int maxZoom = 18;
    private int minZoom = 7;
    private a_2 bounds;

    public MbTilesMapView(Context context, File mbTilesFile, boolean densityScaled, int backgroundColor) {
        super(context);
        setId(R.id.map_osm_mbtiles_view);

        /* tiles are read from the file only */
        setUseDataConnection(false);

        // This handle is used only for the metadata queries below and is closed before the tile
        // provider is set up, which receives the File itself.
        final SQLiteDatabase database = SQLiteDatabase.openDatabase(mbTilesFile.getAbsolutePath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
        /* read metadata */
        int queryMinZoom = -1;
        // -1 marks a zoom level with no metadata row, which tells queryZoom to fall back to the
        // tiles table.
        int queryMaxZoom = -1;
        Cursor metadataCursor = database.rawQuery("select * from metadata", null);
        while (metadataCursor.moveToNext()) {
            String name = metadataCursor.getString(metadataCursor.getColumnIndex("name"));
            if ("maxzoom".equals(name)) {
                queryMaxZoom = metadataCursor.getInt(metadataCursor.getColumnIndex("value"));
            } else if ("minzoom".equals(name)) {
                queryMinZoom = metadataCursor.getInt(metadataCursor.getColumnIndex("value"));
            } else if ("bounds".equals(name)) {
                String valueString = metadataCursor.getString(metadataCursor.getColumnIndex("value"));
                String[] values = valueString.split(",");
                // The comma list holds four numbers. Each pair is swapped, so values[1],values[0]
                // and values[3],values[2] become points built in the same latitude-first order
                // that onRestoreInstanceState uses.
                bounds = a_2.a(Arrays.asList(new d_2(Double.parseDouble(values[1]), Double.parseDouble(values[0])),
                        new d_2(Double.parseDouble(values[3]), Double.parseDouble(values[2]))));
            }
        }
        metadataCursor.close();

        // These assignments always overwrite the field initialisers. When there is no metadata and
        // no tile rows, the defaults are 7 and 17.
        minZoom = queryZoom(database, "min", queryMinZoom, 7);
        maxZoom = queryZoom(database, "max", queryMaxZoom, 17);
        database.close();

        // The constant cancels out of the algebra: the result is minZoom + log2(density),
        // truncated toward zero. For example, minZoom 7 at density 3 gives 7 + 1.58 = 8.58, which
        // becomes 8. The result is then capped at maxZoom.
        if (densityScaled) {
            float density = getResources().getDisplayMetrics().density;
            double m = 40075000 / Math.pow(2, minZoom + 8);
            m /= density;
            int zoomOffset = (int) (Math.log10(40075000/m) / Math.log10(2) - 8);
            int adjustedMinZoom = Math.min(zoomOffset, maxZoom);
            minZoom = adjustedMinZoom;
        }

        // Repetition is turned off in both directions, so the map shows a single copy of the
        // file's area.
        setVerticalMapRepetitionEnabled(false);
        setHorizontalMapRepetitionEnabled(false);

        MbTilesTileSource tileSource = new MbTilesTileSource(minZoom, maxZoom, backgroundColor);
        l moduleProvider = new l(new org.d.f.c.d_2(context), tileSource, new org.d.f.a.e_2[] { h.b(mbTilesFile) });

        setTileProvider(new f(tileSource, null, new o[] { moduleProvider }));

        setScrollableAreaLimitDouble(bounds);
        setBackgroundColor(backgroundColor);
        getOverlayManager().getTilesOverlay().setLoadingBackgroundColor(backgroundColor);
        getOverlayManager().getTilesOverlay().setLoadingLineColor(backgroundColor);
    }

    /**
     * Returns metadataZoom unless it is -1. Otherwise it runs min or max over tiles.zoom_level and
     * uses defaultValue when there is no row or a NULL result, as an empty tiles table gives. mode
     * is spliced into the SQL text, so it must be "min" or "max".
     */
    private static int queryZoom(SQLiteDatabase database, String mode, int metadataZoom, int defaultValue) {
        if (metadataZoom != -1) {
            return metadataZoom;
        }
        Cursor zoomCursor = database.rawQuery("select " + mode + "(zoom_level) from tiles", null);
        int result = zoomCursor.moveToNext() && !zoomCursor.isNull(0) ? zoomCursor.getInt(0) : defaultValue;
        zoomCursor.close();
        return result;
    }

}
