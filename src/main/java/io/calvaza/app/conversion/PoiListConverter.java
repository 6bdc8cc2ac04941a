/*
 * Builds the rules engine's POI list for a tour by blocking on two repository queries: the tour's
 * child nodes, then the geodata of each node. Each POI keeps its node's position as its index and
 * gets one Area per geo point.
 */
package io.calvaza.app.conversion;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.GeoPoint;
import io.calvaza.android.manager.tourdata.model.Resource;
import io.calvaza.android.manager.tourdata.source2.TourRepository;
import io.calvaza.android.rulesengine.engine.model.Area;
import io.calvaza.android.rulesengine.engine.model.Poi;

import java.util.ArrayList;
import java.util.List;

/**
 * The POIs of a tour as the js rules get them, in the tour's order, with their places.
 */
public final class PoiListConverter implements Converter<String, List<Poi>> {

    private final TourRepository tourRepository;

    public PoiListConverter(TourRepository tourRepository) {
        this.tourRepository = tourRepository;
    }

    @Override
    public List<Poi> convert(String tourId) {
        // toBlocking().value() holds the calling thread until the query emits. One further
        // blocking geodata query runs per node.
        List<Resource> nodes = tourRepository.getChildNodes(tourId).toBlocking().value();
        List<Poi> pois = new ArrayList<>();
        // The index is the node's position in the list, so the third child gets index 2.
        for (int index = 0; index < nodes.size(); index++) {
            Resource node = nodes.get(index);
            List<Area> areas = new ArrayList<>();
            // A node with no geo points gets an empty area list, not null.
            for (GeoPoint point : tourRepository.getGeodata(node.id).toBlocking().value()) {
                areas.add(new Area(point.latitude, point.longitude));
            }
            // Every POI is built with hasParent true, since each is a child of the tour.
            pois.add(Poi.Builder.poi()
                    .withPid(node.id)
                    .withIndex(index)
                    .withTitle(node.title)
                    .withDescription(node.description)
                    .withHasParent(true)
                    .withAreas(areas)
                    .withTags(node.tags)
                    .build());
        }
        return pois;
    }
}
