/*
 * A layout-inflated widget that shows whether an app update is available and lets the user
 * download and open it. On construction it asks the kiosk downloader provider for update info and
 * hides its progress view once that answers. When info arrives, the button shows the update's name
 * and timestamp. On a click it downloads the APK and asks the platform to open it. The stored
 * download URL links the two steps: clicks do nothing until the lookup has set it.
 */
package io.calvaza.android.kiosk.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import io.calvaza.android.kiosk.Kiosk;
import io.calvaza.android.kiosk.R2;

import java.io.File;

public class UpdateAvailabilityView extends FrameLayout implements View.OnClickListener {

    private String downloadUrl;

    private final View progressView;


    private final Button actionButton;


    public UpdateAvailabilityView(final Context context) {
        this(context, null);
    }


    public UpdateAvailabilityView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public UpdateAvailabilityView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view first is required, since the following lookups find the
        // progress view and button inside the inflated layout.
        LayoutInflater.from(context).inflate(R2.Layouts.view_update_availability, this);

        progressView = findViewById(android.R.id.progress);
        actionButton = (Button) findViewById(android.R.id.button1);
        actionButton.setOnClickListener(this);

        // The first lambda receives the update info, which may be null; the second receives a
        // failure, which hides both views and shows a toast.
        Kiosk.getDownloaderProvider()
             .a(appInfo -> {
                 progressView.setVisibility(GONE);
                 // For example, the name "Kiosk" with timestamp 42 gives the text "Kiosk (42)";
                 // with no info the text is null, but the button is hidden.
                 String text = appInfo != null ? appInfo.name + " (" + appInfo.timestamp + ")" : null;

                 actionButton.setText(context.getString(R2.Strings.download_update, text));
                 // The download URL comes from the info's description field; a null here turns
                 // later clicks into no-ops.
                 UpdateAvailabilityView.this.downloadUrl = appInfo != null ? appInfo.description : null;
                 actionButton.setVisibility(appInfo != null ? VISIBLE : GONE);
             }, throwable -> {
                 progressView.setVisibility(GONE);
                 actionButton.setVisibility(GONE);
                 Toast.makeText(getContext(), "Unable to retrieve available update...", Toast.LENGTH_SHORT).show();
             });
    }


    @Override public void onClick(final View v) {
        // A null URL means no update was found, the lookup failed, or it has not answered yet.
        if(downloadUrl != null) {
            progressView.setVisibility(VISIBLE);
            actionButton.setVisibility(GONE);

            Kiosk.getDownloader()
                 .download(downloadUrl)
                 .a(apkFile -> {
                     progressView.setVisibility(GONE);
                     actionButton.setVisibility(VISIBLE);

                     Intent showIntent = new Intent(Intent.ACTION_VIEW);
                     // The APK MIME type makes the view intent open the file as an installable
                     // package; on both outcomes the button is shown again.
                     showIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                     getContext().startActivity(showIntent);
                 }, throwable -> {
                     progressView.setVisibility(GONE);
                     actionButton.setVisibility(VISIBLE);
                     Toast.makeText(getContext(), "Unable to download apk...", Toast.LENGTH_SHORT).show();
                 });
        }
    }

}
