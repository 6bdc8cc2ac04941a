// Names shared with the app: screens (ScreenType), notification types and contexts.
var SCREEN = {
    HOME: "Home", LANGUAGE: "Language", TOUR_LIST: "TourList", TOUR_DETAIL: "TourDetail", POI_LIST: "PoiList",
    POI_MAP: "PoiMap", POI_DETAIL: "PoiDetail", MEDIA: "Media", SEARCH_TEXT: "SearchText", SEARCH_KEYBOARD: "SearchKeyboard",
    SEARCH_QRCODE: "SearchQrcode", POI_SHARE: "PoiShare", BOOKMARK_LIST: "BookmarkList", BOOKMARK_MAP: "BookmarkMap",
    BOOKMARK_DETAIL: "BookmarkDetail", BROWSER: "Browser", AGENDA: "PoiAgenda", LOGIN: "Login"
};
var NOTIFICATION_DEFAULT = "1";
var CONTEXT_EVENT = "event";
