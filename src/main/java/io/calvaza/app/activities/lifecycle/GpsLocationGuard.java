package io.calvaza.app.activities.lifecycle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.calvaza.android.util.PermissionUtils;
import io.calvaza.app.activities.permissions.SimpleGrantPermissionActivity;
import io.calvaza.app.startup.session.ForegroundState;

/**
 * Keeps the GPS service in line with each screen's request, driven by the GPS-state extra in the
 * activity's intent. On creation it moves the shared ForegroundState to foreground or background.
 * When GPS is wanted, the state is not yet in the foreground and fine location permission is
 * missing, it swaps the activity for the permission screen and hands that screen the service
 * intent and the original intent. On start it starts the service only when the extra is true and
 * the permission is granted, and stops it otherwise.
 */
public final class GpsLocationGuard extends LifecycleAdapter {
    private final ForegroundState gpsState;
    private final Intent gpsServiceIntent;

    public GpsLocationGuard(ForegroundState gpsState, Intent gpsServiceIntent) {
        this.gpsState = gpsState;
        this.gpsServiceIntent = gpsServiceIntent;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        boolean isNotSelf = isNotPermissionActivity(activity);

        if (isNotSelf) {
            boolean gpsDetectionPolicy = activity.getIntent()
                    .getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.GPS_STATE", false);

            if (gpsDetectionPolicy) {
                // Checking the state first limits the redirect to a screen that arrives while the
                // state is not in the foreground.
                if (!gpsState.isInForeground()
                        && !PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    SimpleGrantPermissionActivity.Builder builder = SimpleGrantPermissionActivity.Builder.create(activity)
                            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .withResultService(gpsServiceIntent)
                            .withNextActivity(activity.getIntent());

                    activity.startActivity(builder.intent);
                    // The activity is finished so that only the permission screen remains.
                    activity.finish();
                }
                // Reached with or without a redirect.
                gpsState.enterForeground();
            } else {
                gpsState.enterBackground();
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        boolean isNotSelf = isNotPermissionActivity(activity);

        if (isNotSelf) {
            boolean gpsDetectionPolicy = activity.getIntent()
                    .getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.GPS_STATE", false);

            boolean shouldEnableService = gpsDetectionPolicy &&
                    PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);

            // A missing extra reads as false, so screens that never set it stop the service.
            if (!shouldEnableService) {
                activity.stopService(gpsServiceIntent);
            } else {
                activity.startService(gpsServiceIntent);
            }
        }
    }

    /**
     * The permission screen is left alone by both callbacks; otherwise it would redirect to itself
     * or toggle the service.
     */
    private static boolean isNotPermissionActivity(Activity activity) {
        return !(activity instanceof SimpleGrantPermissionActivity);
    }
}
