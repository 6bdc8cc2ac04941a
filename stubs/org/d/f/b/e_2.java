// Stand-in for osmdroid's shrunk org.osmdroid.tileprovider.tilesource.TileSourceFactory; hands on to the real one.
package org.d.f.b;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;

public final class e_2 {

    /** TileSourceFactory.MAPNIK, the OpenStreetMap default. */
    public static final c_2 a = new Online(TileSourceFactory.MAPNIK);

    /** A real online tile source seen as a c_2; tile URLs come from the wrapped source. */
    private static final class Online extends OnlineTileSourceBase implements c_2 {

        private final OnlineTileSourceBase source;

        Online(OnlineTileSourceBase source) {
            super(source.name(), source.getMinimumZoomLevel(), source.getMaximumZoomLevel(),
                    source.getTileSizePixels(), source.imageFilenameEnding(), new String[] {source.getBaseUrl()},
                    source.getCopyrightNotice(), source.getTileSourcePolicy());
            this.source = source;
        }

        @Override
        public String getTileURLString(long index) {
            return source.getTileURLString(index);
        }
    }
}
