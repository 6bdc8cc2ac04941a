/*
 * Puts created activities into or out of lock task mode through a LockTaskHandler. For each new
 * activity it first unlocks exempt ones, resets the handler when the launch intent cleared the
 * task, then requires admin and device owner rights, allows applicationId for lock task and locks.
 * Without those rights it logs adb hints and throws only in strict mode; the other callbacks do
 * nothing.
 */
package io.calvaza.android.kiosk.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import io.calvaza.android.kiosk.errors.DeviceOwnerException;
import io.calvaza.android.kiosk.errors.KioskException;
import io.calvaza.android.kiosk.lock.LockTaskHandler;
import io.calvaza.android.kiosk.receivers.KioskAdminReceiver;

public final class KioskLockCallbacks implements Application.ActivityLifecycleCallbacks {

    private final String applicationId;
    private final LockTaskHandler kioskController;
    private final Class<? extends Activity> activityClass;
    private final boolean strict;

    public KioskLockCallbacks(LockTaskHandler kioskController, String applicationId, Class<? extends Activity> activityClass,
                              boolean strict) {
        this.kioskController = kioskController;
        this.applicationId = applicationId;
        this.activityClass = activityClass;
        this.strict = strict;
    }

    @TargetApi(21)
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Checked for every created activity, even exempt ones: lock task calls do not exist below
        // API 21, so creation fails there with KioskException.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            throw new KioskException();
        }

        // Exemption is checked before the owner check, so LockExemption activities and instances
        // of activityClass (which may be null) unlock even on devices without device owner rights.
        if((activity instanceof LockExemption) || (activityClass != null && activityClass.isInstance(activity))) {
            kioskController.unlock(activity);
            return;
        }

        // An activity started with a cleared task resets the recorded lock state.
        if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // With LockTaskController this clears its flag, so the lock call below starts lock
            // task again for the new task.
            kioskController.reset();
        }

        ComponentName component = new ComponentName(activity, KioskAdminReceiver.class);
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (!devicePolicyManager.isAdminActive(component) || !devicePolicyManager.isDeviceOwnerApp(applicationId)) {
            Log.w("CalvazaKiosk", "Execute this to put this device as owner: 'adb shell dpm set-device-owner "
                    + applicationId + "/" + KioskAdminReceiver.class.getCanonicalName() + "'");
            Log.w("CalvazaKiosk", "To enable/disable system toast on screen pinning: 'adb shell appops set android TOAST_WINDOW deny/allow'");
            // In non-strict mode the activity simply runs unlocked.
            if(strict) {
                throw new DeviceOwnerException();
            }
            return;
        }

        // Replaces the allowed list with this single package on every call; it has to come before
        // lock so that startLockTask enters full lock task mode rather than user-confirmed screen
        // pinning.
        devicePolicyManager.setLockTaskPackages(component, new String[] { applicationId });

        kioskController.lock(activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

}
