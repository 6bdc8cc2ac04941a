/*
 * Pairs each event the app sends to the JS rules with the string key the rules know it by. Callers
 * read the public key field directly, and there is no lookup from a key back to a constant.
 */
package io.calvaza.android.rulesengine.engine.constants;

/**
 * List of the event types sent to the js rules.
 *
 */
public enum EventType {

    EVENT_APP_READY("appReady"),
    EVENT_LAUNCH_DIALOG("launchDialog"),
    EVENT_SHARE_POI("sharePoi"),
    EVENT_OPEN_HELP("openHelp"),
    EVENT_OPEN_LOGIN("openLogin"),
    EVENT_OPEN_POI("openPoiCard"),
    EVENT_SEND_NOTE("sendNote"),
    EVENT_SCREEN_READY("screenReady"),
    EVENT_MAP_SELECT_POI("mapSelectPoi"),
    EVENT_LIST_SELECT_POI("listSelectPoi"),
    EVENT_ACCOUNT_CREATED("accountCreated"),
    EVENT_ESTIMOTE_DISTANCE_CHANGED("changeDistanceFromBTEstimote"),
    EVENT_ESTIMOTE_DISTANCE_CHANGED_ALL("changeDistanceFromAllBTEstimote"),
    EVENT_CONTEXT_CONTENT_CHANGED("contextContentChanged"),
    EVENT_CONTEXT_SCORE_CHANGED("scoreChanged"),
    EVENT_CONTEXT_SCORE_INITALIZED("scoreInitialized"),
    EVENT_TOURSET_SELECT_TOUR("toursetSelectTour"),
    EVENT_TOUR_START_TOUR("tourStartTour"),
    EVENT_TOUR_NEXT_TOUR("tourNextTour"),
    EVENT_TOUR_PREVIOUS_TOUR("tourPreviousTour"),
    EVENT_POI_NEXT_POI("poiNextPoi"),
    EVENT_POI_PREVIOUS_POI("poiPreviousPoi"),
    EVENT_POI_MAP("poiMap"),
    EVENT_SELECT_MEDIA("selectMedia"),
    EVENT_SELECT_LINK("selectLink"),
    EVENT_SCORE_ADD("scoreAdd"),
    EVENT_GPS_LOCATION_CHANGED("gpsLocationChanged"),
    EVENT_CLOSE_POI_NOTIF_PANEL("closePoiNotifPanel"),
    EVENT_NEARBY_BEACONS_CHANGED("nearbyBeaconsChanged"),
    EVENT_SELECT_LANGUAGE("selectLanguage"),
    EVENT_SELECT_SEARCH_RESULT("selectSearchResult"),
    EVENT_TOUR_MAIN_ACTION("tourMainAction"),
    EVENT_POI_MAIN_ACTION("poiMainAction"),
    EVENT_MAP_SELECT_BOOKMARK("mapSelectBookmark"),
    EVENT_LIST_SELECT_BOOKMARK("listSelectBookmark"),
    EVENT_BOOKMARK_MAP("bookmarkMap");

    /**
     * The key spelling often differs from the constant name, so use the field, never name(). For
     * example, EVENT_OPEN_POI sends "openPoiCard" and EVENT_ESTIMOTE_DISTANCE_CHANGED sends
     * "changeDistanceFromBTEstimote".
     */
    public final String key;

    EventType(String key) {
        this.key = key;
    }

}
