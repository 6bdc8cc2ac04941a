package io.calvaza.android.rulesengine.engine.dispatch.actions.handlers;

import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.notification.NotificationRepository;

import java.util.Map;

/**
 * Handles the LOAD_TOUR call.<br/>
 * Reinitialize data when loading a tour.
 *
 */
public final class LoadTourHandler extends NoOpHandler {

    // ================ Field ================//

    /** The store where the notifications are fetch. */
    private final NotificationRepository navigator;

    // ================ Constructor ================//

    /**
     * Constructor.
     * @param navigator The store where the notificaions come from.
     */
    public LoadTourHandler(NotificationRepository navigator) {
        this.navigator = navigator;
    }

    // ================ Public Method ================//

    @Override
    public final void handle(ActionType type, Map<String, String> params) {
        // Any LOAD_TOUR call empties the repository, whatever its parameters. Notifications saved
        // earlier are dropped.
        if (type == ActionType.LOAD_TOUR) {

            // The navigator will reinitialize all its events
            navigator.clear();
        }
    }
}
