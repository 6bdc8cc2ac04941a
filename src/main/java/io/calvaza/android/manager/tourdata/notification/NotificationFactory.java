package io.calvaza.android.manager.tourdata.notification;

import android.app.Notification;

/**
 * Builds the notifications that show the state of a tour data download.
 */
public interface NotificationFactory {

    Notification createIndeterminateNotification(boolean indeterminate, String tourId);

    Notification createProgressNotification(boolean indeterminate, String tourId, int progress, int max);

    Notification createErrorNotification();

    Notification createCompleteNotification();
}
