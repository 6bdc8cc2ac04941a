// Calls into the app: NATIVE_ACTION and NATIVE_LOG are registered by ScriptRulesEngine.
function ACTION(name, params) {
    NATIVE_ACTION(name + "^" + JSON.stringify(params || {}));
}
function LOG(message) {
    NATIVE_LOG(String(message));
}
// Data pushed by the app.
function TOURS_INIT(tours, info) {
    CONTEXT.tours = tours;
}
function POIS_INIT(pois, info) {
    CONTEXT.pois = pois;
}
function BEACONS_INIT(beacons, info) {
    CONTEXT.beacons = beacons;
}
