package io.calvaza.android.manager.tourdata.source2;

import e.f_2;

import io.calvaza.android.manager.tourdata.model.poi.Poi;

import java.util.List;

/**
 * Store with methods for retrieving info for objects related to a tour.
 */
public interface TourInfoStore {

    /**
     * Returns a {@link List} of related assets belonging to the given node.
     * All assets will have the given usage and possibly also the given language.
     * @param pid The pid of the asset to retrieve the related assets from.
     * @param usage The usage of the related assets.
     * @param language The language of the related assets.
     * @return The list of related assets.
     */
    f_2<List<Poi>> getRelatedAssets(String pid, String usage, String language);
}
