package io.calvaza.app.mapping;

import io.calvaza.android.function.Converter;
import io.calvaza.app.data.model.Poi;

import java.util.List;

/**
 * The ids of the POIs of a list, in list order.
 */
public final class PoiIdsConverter implements Converter<List<Poi>, String[]> {

    @Override
    public String[] convert(List<Poi> pois) {
        String[] ids = new String[pois.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = pois.get(i).id;
        }
        return ids;
    }
}
