// The scenario: which screen each event opens, and when a POI is notified. The current tour is the
// started one: until a tour has started, the links to the screens of a tour open the tour list.
var TOUR_SCREENS = [SCREEN.POI_LIST, SCREEN.POI_MAP, SCREEN.SEARCH_TEXT, SCREEN.SEARCH_KEYBOARD, SCREEN.SEARCH_QRCODE, SCREEN.AGENDA];
function openPoi(pid) {
    ACTION("loadScreen", { name: SCREEN.POI_DETAIL, tour_pid: CONTEXT.tour, node_pid: pid });
}
function openMap(p) {
    ACTION("loadScreen", { name: SCREEN.POI_MAP, tour_pid: CONTEXT.tour, node_pid: p.pid });
}
function notifyPoi(pid) {
    if (CONTEXT.notified[pid]) return;
    CONTEXT.notified[pid] = true;
    ACTION("launchNotification", { type: NOTIFICATION_DEFAULT, context: CONTEXT_EVENT, params: { node_pid: pid } });
    ACTION("playSound", {});
    ACTION("vibrate", {});
}
ON("appReady", function (p) {
    ACTION("loadTourset", { info: p.language });
    ACTION("replaceCurrentScreen", { name: p.isFirstLaunch ? SCREEN.LANGUAGE : SCREEN.HOME });
});
ON("selectLanguage", function (p) {
    ACTION("loadTourset", { info: p.language });
    ACTION("replaceCurrentScreen", { name: SCREEN.HOME });
});
ON("toursetSelectTour", function (p) {
    ACTION("loadScreen", { name: SCREEN.TOUR_DETAIL, tour_pid: p.pid });
});
ON("tourStartTour", function (p) {
    CONTEXT.tour = p.pid;
    CONTEXT.notified = {};
    ACTION("loadTour", { pid: p.pid, info: "start" });
    ACTION("loadBeacons", { pid: p.pid });
    ACTION("startGps", {});
    ACTION("startBeaconDetection", {});
    ACTION("loadScreen", { name: SCREEN.POI_LIST, tour_pid: p.pid });
});
ON("mapSelectPoi", function (p) { openPoi(p.pid); });
ON("listSelectPoi", function (p) { openPoi(p.pid); });
ON("selectSearchResult", function (p) { openPoi(p.pid); });
ON("selectLegacyCode", function (p) { if (poiKnown(p.pid)) openPoi(p.pid); });
ON("poiNextPoi", function (p) { openPoi(poiAt(p.pid, 1)); });
ON("poiPreviousPoi", function (p) { openPoi(poiAt(p.pid, -1)); });
ON("mapSelectBookmark", function (p) { ACTION("loadScreen", { name: SCREEN.BOOKMARK_DETAIL, node_pid: p.pid }); });
ON("listSelectBookmark", function (p) { ACTION("loadScreen", { name: SCREEN.BOOKMARK_DETAIL, node_pid: p.pid }); });
ON("poiMap", openMap);
ON("openPoiCard", openMap);
ON("bookmarkMap", function (p) { ACTION("loadScreen", { name: SCREEN.BOOKMARK_MAP, node_pid: p.pid }); });
ON("selectMedia", function (p) { ACTION("loadScreen", { name: SCREEN.MEDIA, medias: p.medias, index: p.index }); });
ON("selectLink", function (p) {
    var link = /^calvaza:\/\/local\/([\w]+:[\w]+)(\?id=(.*))?$/.exec(p.url);
    var screens = { "tour:list": SCREEN.TOUR_LIST, "language:choose": SCREEN.LANGUAGE, "poi:list": SCREEN.POI_LIST, "map:open": SCREEN.POI_MAP, "search:text": SCREEN.SEARCH_TEXT,
                    "search:keyboard": SCREEN.SEARCH_KEYBOARD, "poi:share": SCREEN.POI_SHARE, "bookmark:list": SCREEN.BOOKMARK_LIST,
                    "agenda:open": SCREEN.AGENDA, "search:qrcode": SCREEN.SEARCH_QRCODE, "login:open": SCREEN.LOGIN };
    var pages = { "html:open": "asset_pid", "web:open": "url" };
    if (link && pages[link[1]]) {
        var page = { name: SCREEN.BROWSER };
        page[pages[link[1]]] = link[3];
        ACTION("loadScreen", page);
    } else if (link && screens[link[1]]) {
        var name = !CONTEXT.tour && TOUR_SCREENS.indexOf(screens[link[1]]) >= 0 ? SCREEN.TOUR_LIST : screens[link[1]];
        ACTION("loadScreen", { name: name, tour_pid: CONTEXT.tour, node_pid: link[3] });
    } else if (/^https?:/.test(p.url)) {
        ACTION("launchBrowser", { url: p.url });
    } else if (poiKnown(p.url)) {
        openPoi(p.url);
    }
});
ON("nearbyBeaconsChanged", function (p) {
    for (var pid in CONTEXT.beacons) {
        CONTEXT.beacons[pid].forEach(function (beacon) {
            p.beacons.forEach(function (near) {
                if (near.identifier === beacon.identifier && near.distance <= beacon.radius) notifyPoi(pid);
            });
        });
    }
});
ON("onIncomingEvent", function (p) { notifyPoi(p.id); });
