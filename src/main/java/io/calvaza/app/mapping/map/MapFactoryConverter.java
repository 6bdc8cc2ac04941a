package io.calvaza.app.mapping.map;

import android.graphics.Color;

import io.calvaza.android.function.Converter;
import io.calvaza.android.map.MapViewFactory;
import io.calvaza.android.map.provider.MbTilesProviderFactory;
import io.calvaza.android.map.provider.OnlineProviderFactory;
import io.calvaza.app.download.FileDownloader;
import io.calvaza.app.model.map.MapConfig;
import io.calvaza.app.model.map.MapType;

/**
 * The factory of the map view a map config asks for: an MBTiles file fetched through the file
 * source, or the online tiles.
 */
public final class MapFactoryConverter implements Converter<MapConfig, MapViewFactory> {

    private final FileDownloader fileSource;

    public MapFactoryConverter(FileDownloader fileSource) {
        this.fileSource = fileSource;
    }

    @Override
    public MapViewFactory convert(MapConfig config) {
        if (config.type == MapType.MAP_MBTILES) {
            return new MbTilesProviderFactory(fileSource.download(config.path), Color.WHITE);
        }
        return new OnlineProviderFactory();
    }
}
