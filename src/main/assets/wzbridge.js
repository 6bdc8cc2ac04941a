// Calls into the app: NATIVE_ACTION and NATIVE_LOG are registered by ScriptRulesEngine.
function ACTION(name, params) {
    NATIVE_ACTION(name + "^" + JSON.stringify(params || {}));
}
function LOG(message) {
    NATIVE_LOG(String(message));
}
// Data pushed by the app.
// A started tour that the new tour set (another language's) lacks is no longer the current one.
function TOURS_INIT(tours, info) {
    CONTEXT.tours = tours;
    if (!tours[CONTEXT.tour]) CONTEXT.tour = null;
}
function POIS_INIT(pois, info) {
    CONTEXT.pois = pois;
}
function BEACONS_INIT(beacons, info) {
    CONTEXT.beacons = beacons;
}
