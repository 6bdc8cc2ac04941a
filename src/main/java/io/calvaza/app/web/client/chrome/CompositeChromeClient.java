/*
 * Fans WebView chrome callbacks out to several clients. combine wraps the given clients in one
 * WebChromeClient, and onProgressChanged and onReceivedTitle pass each call to every wrapped
 * client in array order. No other callbacks are forwarded; they keep WebChromeClient's defaults.
 */
package io.calvaza.app.web.client.chrome;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page's progress and title on to each of the given clients, in order.
 */
public final class CompositeChromeClient extends WebChromeClient {

    /**
     * Kept as given by combine; an empty array makes both forwarded callbacks do nothing.
     */
    private final WebChromeClient[] clients;

    private CompositeChromeClient(WebChromeClient[] clients) {
        this.clients = clients;
    }

    public static WebChromeClient combine(WebChromeClient... clients) {
        return new CompositeChromeClient(clients);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        for (WebChromeClient client : clients) {
            client.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        for (WebChromeClient client : clients) {
            client.onReceivedTitle(view, title);
        }
    }
}
