/*
 * Writes each title the WebView reports into the given TextView, replacing the previous text;
 * other chrome callbacks keep WebChromeClient's defaults.
 */
package io.calvaza.app.web.client.chrome;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows the page's title in the given view.
 */
public final class TitleChromeClient extends WebChromeClient {

    private final TextView titleView;

    public TitleChromeClient(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        titleView.setText(title);
    }
}
