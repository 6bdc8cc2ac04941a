/*
 * Starts beacon detection on the location service when the rules send START_BEACON_DETECTION.
 * Every other action type is ignored, and invalid actions reach NoOpHandler's empty handleInvalid.
 */
package io.calvaza.android.rulesengine.engine.dispatch.actions.handlers;

import io.calvaza.android.rulesengine.LocationService;
import io.calvaza.android.rulesengine.engine.constants.ActionType;

import java.util.Map;

/**
 * Handler the bluetooth request.
 *
 */
public final class BeaconDetectionHandler extends NoOpHandler {

    // ================ Field ================//

    /** The location service. */
    private final LocationService beaconDetector;

    // ================ Constructor ================//

    /**
     * Constructor.
     * @param beaconDetector the beacon detector (service).
     */
    public BeaconDetectionHandler(LocationService beaconDetector) {
        this.beaconDetector = beaconDetector;
    }

    // ================ Public Methods ================//

    @Override
    public final void handle(ActionType type, Map<String, String> params) {
        // The params map is never read, so a null map is harmless here.
        if (type == ActionType.START_BEACON_DETECTION) {

            beaconDetector.startBeaconDetection();
        }
    }
}
