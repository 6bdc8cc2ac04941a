/*
 * Loads map configurations and map sources, either those of one tour narrowed by a TourRecord
 * section, or all of them.
 */
package io.calvaza.app.core.repository.api;

import e.f_2;

import io.calvaza.app.model.map.MapConfig;
import io.calvaza.app.model.map.MapSource;
import io.calvaza.app.tour.TourRecord;

import java.util.List;

/**
 * Maps and the located nodes of tours.
 */
public interface TourApi {

    f_2<List<MapConfig>> loadMapConfigs();

    f_2<List<MapSource>> loadTourMaps(String tourId, TourRecord section);

    f_2<List<MapSource>> loadAllMaps();
}
