// Events from the app go to the handler the scenario gave for their name.
var HANDLERS = {};
function ON(name, handler) {
    HANDLERS[name] = handler;
}
function NEW_EVENT(name, params) {
    LOG("event " + name + " " + JSON.stringify(params));
    if (HANDLERS[name]) {
        HANDLERS[name](params);
    }
}
