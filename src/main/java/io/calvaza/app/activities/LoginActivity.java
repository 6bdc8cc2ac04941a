/*
 * Loads the login page named by a theme key into a WebView, with one progress bar driven by both a
 * WebViewClient and a WebChromeClient. The activity passes itself as the EventBus to the WebView
 * setup, so the page's messages arrive in post. Only EVENT_APP_ENDED with a payload that
 * SessionCache turns into a non-null TokenResponse changes anything: it stores the values and
 * closes the screen. Every other event, and a payload that converts to null, leaves the login page
 * open.
 */
package io.calvaza.app.activities;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.collection.dto.responses.TokenResponse;
import io.calvaza.android.continuum.Continuum;
import io.calvaza.android.storage.Session;
import io.calvaza.android.function.Converter;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.util.bridge.EventBus;
import io.calvaza.android.util.bridge.EventListener;
import io.calvaza.android.util.bridge.EventType;
import io.calvaza.android.webview.WebViewSetup;
import io.calvaza.app.activities.lifecycle.OrientationLocker;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.notification.NotificationCard;
import io.calvaza.app.mapping.login.SessionCache;
import io.calvaza.app.views.drawer.DrawerListeners;
import io.calvaza.app.web.client.ProgressWebViewClient;
import io.calvaza.app.web.client.chrome.ProgressChromeClient;

/**
 * Shows the login page in a WebView. The page reports its result through post, where the
 * session token and user id get stored.
 */
@OrientationLocker.OrientationLocked
public class LoginActivity extends HeaderActivity implements EventBus {

    /**
     * The shared Continuum.tokenStore, so the values written in post can be read by any other code
     * that uses that store.
     */
    private final Session session = Continuum.tokenStore;
    /**
     * Converts the raw payload string from the page into a TokenResponse.
     */
    private final Converter<String, TokenResponse> sessionCache = new SessionCache();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.login_progress);
        final WebView webView = (WebView) findViewById(R.id.login_webview);

        // The same progress bar goes to this client and to the chrome client below.
        final WebViewClient webViewClient = new ProgressWebViewClient(progressBar);
        webView.setWebViewClient(webViewClient);

        final WebChromeClient webChromeClient = new ProgressChromeClient(progressBar);
        webView.setWebChromeClient(webChromeClient);

        WebViewSetup.configure(webView, this);
        // The URL comes from the theme, not from the intent.
        webView.loadUrl(ThemeRegistry.theme.getUrl("template.mobile2.login.screen.url"));
    }

    @Override
    public final void addListener(final EventListener eventListener) {
    }

    @Override
    public final void post(final EventType event, final String payload) {
        if (event == EventType.EVENT_APP_ENDED) {
            final TokenResponse credentials = sessionCache.convert(payload);
            // A null result leaves the screen open, so the user stays on the login page.
            if (credentials != null) {
                // Both the token and the refresh token (the user id) are stored before the activity finishes.
                session.setToken(credentials.token);
                session.setUserId(credentials.refreshToken);
                finish();
            }
        }

    }

    @Override
    public final DrawerListeners createHeaderModel() {
        // Unlike the browser header, this one also sets a title, a subtitle and their styles from
        // the login theme keys.
        return ScreenViewFactory.createScreenView(new NotificationCard.NotificationCardBuilder()
                .setBackgroundColor("template.mobile2.login.screen.header.background.color")
                .setBackgroundImage("template.mobile2.login.screen.header.background.image")
                .setLeftButton("template.mobile2.login.screen.header.button.left.type",
                        "template.mobile2.login.screen.header.button.left.image")
                .setTitle("template.mobile2.login.screen.header.title.text.content")
                .setTitleStyle("template.mobile2.login.screen.header.title.text.style")
                .setSubtitle("template.mobile2.login.screen.header.subject.text.content")
                .setSubtitleStyle("template.mobile2.login.screen.header.subject.text.style")
                .build());
    }
}
