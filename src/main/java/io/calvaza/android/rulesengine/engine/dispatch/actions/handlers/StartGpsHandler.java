package io.calvaza.android.rulesengine.engine.dispatch.actions.handlers;

import io.calvaza.android.rulesengine.LocationService;
import io.calvaza.android.rulesengine.engine.constants.ActionType;

import java.util.Map;

/**
 * Handler the gps request.
 *
 */
public final class StartGpsHandler extends NoOpHandler{

    // ================ Field ================//

    /** The location service. */
    private final LocationService locationService;

    // ================ Constructor ================//

    /**
     * Constructor.
     * @param locationService the location service (service).
     */
    public StartGpsHandler(LocationService locationService) {
        this.locationService = locationService;
    }

    // ================ Public Methods ================//

    @Override
    public final void handle(ActionType type, Map<String, String> params) {
        // Parameters are ignored. startGps is called on every START_GPS, with no check whether GPS
        // already runs.
        if (type == ActionType.START_GPS) {

            locationService.startGps();
        }
    }
}
