/*
 * Lets rule actions request a device vibration without depending on the platform Vibrator.
 */
package io.calvaza.android.rulesengine.vibration;

public interface VibrationService {

    void vibrate();
}
