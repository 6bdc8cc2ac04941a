package io.calvaza.android.rulesengine.engine.extras;

import android.content.Intent;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;

import java.util.Map;

/**
 * Writes the values of a rules action into the intent it starts.
 */
public interface ExtrasWriter {

    void write(Intent intent, String tourId);

    void write(Intent intent, long notificationId);

    void write(Intent intent, NotificationContext context);

    void write(Intent intent, NotificationParams params);

    /**
     * The parameters of a screen action, its name removed.
     */
    void write(Intent intent, Map<String, String> params);

    /**
     * The new screen replaces the current one.
     */
    void writeNewStack(Intent intent);
}
