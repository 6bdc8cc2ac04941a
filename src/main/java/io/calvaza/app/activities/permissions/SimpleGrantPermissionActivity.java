/*
 * Requests one runtime permission and, once it is granted, starts a result service, a result
 * activity, or both. After that it continues to an optional next activity and finishes. All inputs
 * arrive as extras written by the nested Builder, whose public intent the caller launches. When
 * the permission is already held, or no result intent was supplied, no request is made and the
 * activity moves straight on to the next activity.
 */
package io.calvaza.app.activities.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import io.calvaza.android.util.PermissionUtils;
import io.calvaza.app.activities.lifecycle.OrientationLocker;

/**
 * SimpleGrantPermissionActivity asks for a permission and, when it is granted,
 * starts the given service or activity
 */
@OrientationLocker.OrientationLocked
public class SimpleGrantPermissionActivity extends AppCompatActivity {

    /**
     * All three intents are read from the Builder extras in onCreate, and any of them is null when
     * the matching extra was never set.
     */
    private Intent resultServiceIntent;
    private Intent resultActivityIntent;
    private Intent nextActivityIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resultServiceIntent = getIntent().getParcelableExtra(Builder.EXTRA_RESULT_SERVICE);
        resultActivityIntent = getIntent().getParcelableExtra(Builder.EXTRA_RESULT_ACTIVITY);
        nextActivityIntent = getIntent().getParcelableExtra(Builder.EXTRA_NEXT_ACTIVITY);
        String permission = getIntent().getStringExtra(Builder.EXTRA_PERMISSION);

        // The activity only asks for the permission when there is something to start once it is
        // granted. For example, with the permission missing and both result intents null, it skips
        // the request and goes straight to the next activity.
        if (!PermissionUtils.hasPermission(this, permission) && (resultServiceIntent != null || resultActivityIntent != null)) {
            ActivityCompat.requestPermissions(this, new String[] {permission}, 88);
        } else {
            launchNextAndFinish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a non-empty permissions array is handled, and both branches below end by launching
        // the next activity and finishing.
        if (permissions.length > 0) {
            if (requestCode == 88) {
                // A denial starts neither result intent, but the next activity is still launched
                // after this block.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (resultServiceIntent != null) {
                        startService(resultServiceIntent);
                    }
                    if (resultActivityIntent != null) {
                        startActivity(resultActivityIntent);
                    }
                }
            } else {
                // Results for other request codes go to the superclass and still lead to
                // launchNextAndFinish below.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            launchNextAndFinish();
        }
    }

    private void launchNextAndFinish() {
        // The activity finishes even when there is no next activity, so it never stays on screen
        // once the request is settled.
        if (nextActivityIntent != null) {
            startActivity(nextActivityIntent);
        }
        finish();
    }

    /**
     * Builds the intent that starts this activity
     */
    public final static class Builder {

        private final static String EXTRA_PERMISSION = "io.calvaza.app.extras.PERMISSION";
        private final static String EXTRA_RESULT_SERVICE = "io.calvaza.app.extras.RESULT_SERVICE";
        private final static String EXTRA_RESULT_ACTIVITY = "io.calvaza.app.extras.RESULT_ACTIVITY";
        private final static String EXTRA_NEXT_ACTIVITY = "io.calvaza.app.extras.NEXT_ACTIVITY";

        /**
         * The field is public so that callers can read the finished intent after chaining the
         * with... calls and pass it to startActivity.
         */
        public final Intent intent;

        /**
         * The constructor is private, so instances come only from create, which binds the intent
         * to this activity class.
         */
        private Builder(Context context) {
            intent = new Intent(context, SimpleGrantPermissionActivity.class);
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }

        public final Builder withPermission(String permission) {
            intent.putExtra(EXTRA_PERMISSION, permission);
            return this;
        }

        public final Builder withResultService(Intent resultServiceIntent) {
            intent.putExtra(EXTRA_RESULT_SERVICE, resultServiceIntent);
            return this;
        }

        /**
         * The parameter is also named intent, so this.intent is needed to reach the field.
         */
        public final Builder withNextActivity(Intent intent) {
            this.intent.putExtra(EXTRA_NEXT_ACTIVITY, intent);
            return this;
        }
    }
}
