/*
 * Implements the rules' vibration service by asking the platform Vibrator for one 300 ms pulse on
 * each call.
 */
package io.calvaza.android.rulesengine.support.vibration;

import android.content.Context;
import android.os.Vibrator;

import io.calvaza.android.rulesengine.vibration.VibrationService;

/**
 * Vibrates the device once, briefly.
 */
public final class VibratorWrapper implements VibrationService {

    private static final long DURATION_MS = 300L;

    private final Context context;

    public VibratorWrapper(Context context) {
        this.context = context;
    }

    @Override
    public void vibrate() {
        // The Vibrator is fetched on every call, so only the Context is kept.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(DURATION_MS);
    }
}
