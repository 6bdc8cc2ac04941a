package io.calvaza.app.mapping.poi;

import io.calvaza.android.function.Converter;
import io.calvaza.app.model.map.MapLayer;

import java.util.List;

/**
 * The ids of the POIs on a map, in layer order.
 */
public final class PoiIdsConverter implements Converter<List<MapLayer>, String[]> {

    @Override
    public String[] convert(List<MapLayer> layers) {
        String[] ids = new String[layers.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = layers.get(i).source.tileSource.id;
        }
        return ids;
    }
}
