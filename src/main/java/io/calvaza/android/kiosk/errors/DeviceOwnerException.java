/*
 * Unchecked state error raised when the app lacks device-owner rights.
 */
package io.calvaza.android.kiosk.errors;

public final class DeviceOwnerException extends IllegalStateException {

    public DeviceOwnerException() {
        super("application has not been configured as device owner...");
    }

}
