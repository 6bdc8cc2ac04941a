/*
 * Keeps the beacon service in line with each screen's request: an activity whose intent carries
 * the beacon-detection extra as true gets the service started, and any other activity stops it. On
 * creation it records in the shared ForegroundState whether detection is wanted. When detection is
 * wanted, the state is not yet in the foreground and fine location permission is missing, it
 * replaces the activity with the permission screen and hands that screen the service intent and
 * the original intent. On start it starts or stops the service from the extra and the current
 * permission.
 */
package io.calvaza.app.activities.lifecycle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.calvaza.android.util.PermissionUtils;
import io.calvaza.app.activities.permissions.SimpleGrantPermissionActivity;
import io.calvaza.app.startup.session.ForegroundState;

public final class BeaconLocationGuard extends LifecycleAdapter {
    private final ForegroundState beaconState;
    private final Intent beaconServiceIntent;

    public BeaconLocationGuard(ForegroundState beaconState, Intent beaconServiceIntent) {
        this.beaconState = beaconState;
        this.beaconServiceIntent = beaconServiceIntent;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        boolean isNotSelf = isNotPermissionActivity(activity);

        if (isNotSelf) {
            boolean beaconDetectionPolicy = activity.getIntent()
                    .getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.BEACON_DETECTION_STATE", false);

            if (beaconDetectionPolicy) {
                // The redirect happens only while the state is not in the foreground, so it is
                // tied to the state rather than repeated for every screen.
                if (!beaconState.isInForeground()
                        && !PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    SimpleGrantPermissionActivity.Builder builder = SimpleGrantPermissionActivity.Builder.create(activity)
                            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .withResultService(beaconServiceIntent)
                            .withNextActivity(activity.getIntent());

                    activity.startActivity(builder.intent);
                    // Finishing removes the screen that lacked permission; the permission screen
                    // is given its intent as the next activity.
                    activity.finish();
                }
                // Runs whether or not a redirect happened above.
                beaconState.enterForeground();
            } else {
                beaconState.enterBackground();
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        boolean isNotSelf = isNotPermissionActivity(activity);

        if (isNotSelf) {
            boolean beaconDetectionPolicy = activity.getIntent()
                    .getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.BEACON_DETECTION_STATE", false);

            // Both conditions are needed: the extra alone would start the service without location
            // permission.
            boolean shouldEnableService = beaconDetectionPolicy &&
                    PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);

            if (!shouldEnableService) {
                activity.stopService(beaconServiceIntent);
            } else {
                activity.startService(beaconServiceIntent);
            }
        }
    }

    /**
     * Skips the permission screen, so creating it causes no redirect to itself and starting it
     * neither stops nor starts the service.
     */
    private static boolean isNotPermissionActivity(Activity activity) {
        return !(activity instanceof SimpleGrantPermissionActivity);
    }
}
