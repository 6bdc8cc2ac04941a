// What the rules know: the tours, the current tour's POIs and beacons, the POIs already notified.
var CONTEXT = { tours: {}, pois: {}, beacons: {}, tour: null, notified: {} };
