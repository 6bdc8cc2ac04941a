/*
 * A kiosk hook whose reset restarts the default kiosk activity in a fresh task; release does
 * nothing.
 */
package io.calvaza.app.kiosk;

import android.content.Context;
import android.content.Intent;

import io.calvaza.android.kiosk.activities.DefaultKioskActivity;
import io.calvaza.android.kiosk.hooks.KioskHook;

public final class KioskLauncher implements KioskHook {
    private final Context context;

    public KioskLauncher(Context context) {
        this.context = context;
    }

    @Override
    public void onReset() {
        Intent i = new Intent(context, DefaultKioskActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, so the existing task is wiped and
        // the kiosk activity becomes the root of a new one.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }

    @Override
    public void onRelease() {

    }
}
