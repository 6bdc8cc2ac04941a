/*
 * Triggers the vibration service for VIBRATE actions only. START_VIBRATE and STOP_VIBRATE pass
 * through this handler with no effect.
 */
package io.calvaza.android.rulesengine.engine.dispatch.actions.handlers;

import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.vibration.VibrationService;

import java.util.Map;

/**
 * Handler the vibration request.
 *
 */
public final class VibrateHandler extends NoOpHandler {

    // ================ Field ================//

    /** The vibration service. */
    private final VibrationService vibrator;

    // ================ Constructor ================//

    /**
     * Constructor.
     * @param vibrator the vibrator.
     */
    public VibrateHandler(VibrationService vibrator) {
        this.vibrator = vibrator;
    }

    // ================ Public Methods ================//

    @Override
    public final void handle(ActionType type, Map<String, String> params) {
        if (type == ActionType.VIBRATE) {
            // Params are never read, so no duration or pattern from the rules reaches the service.
            vibrator.vibrate();
        }
    }
}
