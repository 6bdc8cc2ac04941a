package io.calvaza.android.map.osm.view.tiles;

import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase;

/**
 * The tile source of one MBTiles archive: 256 px tiles over the archive's zoom range. The
 * archive provider reads the tiles by zoom, column and row, so the name is only a label.
 */
public final class MbTilesTileSource extends BitmapTileSourceBase {

    /**
     * The background colour is painted by the map view behind the tiles; the tiles themselves are
     * drawn as they are stored.
     */
    public MbTilesTileSource(int minZoom, int maxZoom, int backgroundColor) {
        super("mbtiles", minZoom, maxZoom, 256, ".png");
    }
}
