/*
 * Copies a notification's id, context and parameters into the intent under fixed extra keys. The
 * other router calls fall through to the empty methods of NoOpActionHandler.
 */
package io.calvaza.android.rulesengine.engine.routing.handlers;

import android.content.Intent;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;

/**
 * Passes a notification's id, context and parameters on as they are.
 */
public final class PassThroughActionHandler extends NoOpActionHandler {

    @Override
    public void write(Intent intent, long notificationId) {
        // Stored as a long extra, so a reader must read it back as a long.
        intent.putExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_ID", notificationId);
    }

    @Override
    public void write(Intent intent, NotificationContext context) {
        // NotificationContext is Serializable, so this stores it as a Serializable extra that the
        // opened screen can read back whole.
        intent.putExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_CONTEXT", context);
    }

    @Override
    public void write(Intent intent, NotificationParams params) {
        intent.putExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_PARAMS", params);
    }
}
