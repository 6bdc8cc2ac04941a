/*
 * Read-only queries the rules answer for each POI id: whether the POI is visible in the list,
 * relative, map, previous, next and search places, which icon or marker usage name applies, the
 * main action types, and whether it can be shared or bookmarked.
 */
package io.calvaza.android.rulesengine;

/**
 * What the js rules currently allow for a POI. Icon and action names may be null.
 */
public interface RulesState {

    /**
     * This is the only query that takes no POI id.
     */
    boolean isAlive();

    boolean isPoiListVisible(String poiId);

    String getPoiListIconUsage(String poiId);

    boolean isRelativePoiVisible(String poiId);

    String getRelativePoiIconUsage(String poiId);

    boolean isPoiMapVisible(String poiId);

    String getPoiMapIconUsage(String poiId);

    String getPoiMapMarkerUsage(String poiId);

    String getPoiMapSelectedMarkerUsage(String poiId);

    boolean isPreviousPoiVisible(String poiId);

    boolean isNextPoiVisible(String poiId);

    boolean isSearchPoiVisible(String poiId);

    String getSearchPoiIconUsage(String poiId);

    String getTourMainActionType(String poiId);

    String getPoiMainActionType(String poiId);

    boolean isPoiShareable(String poiId);

    boolean isPoiBookmarkable(String poiId);
}
