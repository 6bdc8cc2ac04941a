/*
 * On every activity start, sends the user to the permission-request screen in a fresh task when
 * write-storage permission is missing. The permission-request screen and the splash screen are
 * exempt.
 */
package io.calvaza.app.activities.lifecycle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import io.calvaza.android.util.PermissionUtils;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.permissions.RequestingPermissionActivity;

public final class PermissionRequestGuard extends LifecycleAdapter {

    @Override
    public final void onActivityStarted(Activity activity) {
        // isInstance also exempts subclasses; without the permission screen in this list, its own
        // start would relaunch it again and again.
        Class classes[] = { RequestingPermissionActivity.class, SplashActivity.class };

        Boolean pass = true;

        for (int i = 0; i < classes.length; i++) {
            if (classes[i].isInstance(activity)) {
                pass = false;
                break;
            }
        }

        if (pass && !PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(activity, RequestingPermissionActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}
