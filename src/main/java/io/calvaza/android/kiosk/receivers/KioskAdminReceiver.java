package io.calvaza.android.kiosk.receivers;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin component that is made device owner, so that KioskLockCallbacks can pin the
 * application.
 */
public final class KioskAdminReceiver extends DeviceAdminReceiver {

}
