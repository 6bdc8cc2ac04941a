/*
 * Passes each loading progress value the WebView reports straight to setProgress; with the bar's
 * default maximum of 100, a fully loaded page fills it.
 */
package io.calvaza.app.web.client.chrome;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Moves the progress bar with the page's loading progress (0 to 100).
 */
public final class ProgressChromeClient extends WebChromeClient {

    private final ProgressBar progressBar;

    public ProgressChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
    }
}
