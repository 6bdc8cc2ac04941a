/*
 * Gates entry to the splash screen on the external-storage write permission. Each onStart sets the
 * layout and then does one of three things: it opens the splash screen at once when the permission
 * is already held, it shows the grant button when the system says a rationale should be shown, or
 * it requests the permission directly. The request result, matched by its request code, either
 * opens the splash screen or switches the layout between the grant button and the settings button.
 * The settings button opens this app's page in the system settings.
 */
package io.calvaza.app.activities.permissions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.util.PermissionUtils;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.lifecycle.SplashRedirect;

/**
 * Asks the user for the storage permission, then opens the splash screen.
 */

@SplashRedirect.SplashExempt
public class RequestingPermissionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onExitClick(View view) {
        finish();
    }

    public void onRequestPermissionClick(View view) {
        requestStoragePermission();
    }

    public void onPermissionSettingsClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        // Opens the settings screen in its own task, apart from this activity's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The layout is set on every start rather than in onCreate, so the visibility changes made
        // below and in the result callback always act on the layout set here.
        setContentView(R.layout.activity_requesting_permission);

        // When the permission is already held, no permission UI is shown and the user goes
        // straight on.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showGrantedState();
            } else {
                requestStoragePermission();
            }
        } else {
            openSplash();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 188 is the code that requestStoragePermission passes, so results for any other request
        // code are ignored.
        if (requestCode == 188) {
            // An empty grantResults array counts as not granted and falls through to the checks
            // below.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openSplash();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                findViewById(R.id.root_view).setVisibility(View.VISIBLE);
                findViewById(R.id.permission_grant).setVisibility(View.GONE);
                findViewById(R.id.permission_settings).setVisibility(View.VISIBLE);
            } else {
                showGrantedState();
            }
        }
    }

    private void openSplash() {
        startActivity(new Intent(this, SplashActivity.class));
        // Finishing removes this screen from the back stack, so Back from the splash screen does
        // not return here.
        finish();
    }

    private void showGrantedState() {
        findViewById(R.id.root_view).setVisibility(View.VISIBLE);
        findViewById(R.id.permission_grant).setVisibility(View.VISIBLE);
        findViewById(R.id.permission_settings).setVisibility(View.GONE);
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                188);
    }
}
