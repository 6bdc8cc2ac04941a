/*
 * Sends the QR code search screen to the permission screen when camera permission is missing. The
 * search screen is finished so it is not left behind, and its own intent is attached to the
 * permission intent under the result-activity extra.
 */
package io.calvaza.app.activities.lifecycle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.calvaza.android.util.PermissionUtils;
import io.calvaza.app.activities.permissions.SimpleGrantPermissionActivity;
import io.calvaza.app.activities.search.PoiQrCodeSearchActivity;

public final class CameraPermissionRedirect extends LifecycleAdapter {
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof PoiQrCodeSearchActivity &&
                !PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
            SimpleGrantPermissionActivity.Builder builder = SimpleGrantPermissionActivity.Builder.create(activity)
                    .withPermission(Manifest.permission.CAMERA);

            Intent resultActivityIntent = activity.getIntent();
            // Here the original intent is stored as a raw extra, not passed through
            // withNextActivity as the location guards do.
            builder.intent.putExtra("io.calvaza.app.extras.RESULT_ACTIVITY", resultActivityIntent);

            activity.startActivity(builder.intent);
            activity.finish();
        }
    }
}
