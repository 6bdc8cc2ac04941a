package io.calvaza.android.kiosk.activities;

import android.app.Activity;

/**
 * The kiosk's launch activity. KioskSplashCallbacks gives it its screen (activity_kiosk) when it
 * is created.
 */
public final class DefaultKioskActivity extends Activity {

}
