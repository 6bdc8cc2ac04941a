// Answers to the app's queries, from the tour data the app pushed.
function isAlive() { return true; }
function poiKnown(id) { return CONTEXT.pois[id] !== undefined; }
function poiAt(id, step) {
    var poi = CONTEXT.pois[id];
    if (!poi) return null;
    for (var pid in CONTEXT.pois) {
        if (CONTEXT.pois[pid].index === poi.index + step) return pid;
    }
    return null;
}
function POI_LIST_VISIBLE(id) { return poiKnown(id); }
function RELATIVE_POI_VISIBLE(id) { return poiKnown(id); }
function POI_MAP_VISIBLE(id) { return poiKnown(id) && CONTEXT.pois[id].areas.length > 0; }
function SEARCH_POI_VISIBLE(id) { return poiKnown(id); }
function POI_PREVIOUS_POI_VISIBLE(id) { return poiAt(id, -1) !== null; }
function POI_NEXT_POI_VISIBLE(id) { return poiAt(id, 1) !== null; }
function IS_POI_SHAREABLE(id) { return poiKnown(id); }
function IS_POI_BOOKMARKABLE(id) { return poiKnown(id); }
function POI_LIST_ICON_USAGE(id) { return null; }
function RELATIVE_POI_ICON_USAGE(id) { return null; }
function POI_MAP_ICON_USAGE(id) { return null; }
function POI_MAP_MARKER_USAGE(id) { return null; }
function POI_MAP_SELECTED_MARKER_USAGE(id) { return null; }
function SEARCH_POI_ICON_USAGE(id) { return null; }
function TOUR_MAIN_ACTION_TYPE(id) { return null; }
function POI_MAIN_ACTION_TYPE(id) { return null; }
function GET_TOUR_CONFIGURATION(tourId) {
    var known = CONTEXT.tours[tourId] !== undefined;
    return { hasNotification: known, supportAccessibilityMode: known, needsAssetsBeforeStart: true,
             expandsDescriptionInReaderScreen: false, mainSearchType: known ? "text" : "none" };
}
