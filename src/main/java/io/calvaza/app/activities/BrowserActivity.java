/*
 * Shows HTML content in a WebView under a themed header. A ContentPresenter gets the POI module, a
 * ZipExtractingSource over the asset source and the downloader, and the asset id and URL extras
 * from the intent, and it answers through showUrl. The progress bar is shared by the WebViewClient
 * and a chrome client, and a second chrome client writes page titles into the header title. The
 * activity is also the EventBus given to the WebView setup, and abort or legacy-end events close
 * it. When an asset id is present, each resume and pause sends a begin or end analytics event
 * labelled with that id.
 */
package io.calvaza.app.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.event.Event;
import io.calvaza.android.util.bridge.EventBus;
import io.calvaza.android.util.bridge.EventListener;
import io.calvaza.android.util.bridge.EventType;
import io.calvaza.android.webview.WebViewSetup;
import io.calvaza.app.activities.lifecycle.OrientationLocker;
import io.calvaza.app.factory.DownloaderFactory;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.modules.assets.AssetFactory;
import io.calvaza.app.notification.NotificationCard;
import io.calvaza.app.presenter.ContentPresenter;
import io.calvaza.app.domain.view.TextCallback;
import io.calvaza.app.source.ZipExtractingSource;
import io.calvaza.app.views.drawer.DrawerListeners;
import io.calvaza.app.views.textview.TextRole;
import io.calvaza.app.web.client.ProgressWebViewClient;
import io.calvaza.app.web.client.chrome.CompositeChromeClient;
import io.calvaza.app.web.client.chrome.ProgressChromeClient;
import io.calvaza.app.web.client.chrome.TitleChromeClient;

@OrientationLocker.OrientationLocked
public class BrowserActivity extends HeaderActivity implements EventBus, TextCallback {

    private WebView webView;
    private ProgressBar progressBar;
    private ContentPresenter presenter;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        final TextView title = (TextView) findViewById(R.id.header_title);
        // The typeface for the title role is applied before the themed text style.
        ThemeRegistry.applier.applyTypeface(title, TextRole.TITLE.key);
        ThemeRegistry.applier.applyTextStyle(title, "template.mobile2.browser.header.title.text.style");

        progressBar = (ProgressBar) findViewById(R.id.browser_progress);

        this.webView = (WebView) findViewById(R.id.browser_webview);
        // The same progress bar is given to this client and to the ProgressChromeClient below, so
        // both act on one view.
        final WebViewClient webViewClient = new ProgressWebViewClient(progressBar);
        this.webView.setWebViewClient(webViewClient);

        // A WebView holds only one WebChromeClient, so the title and progress clients are combined
        // into one.
        final WebChromeClient webChromeClient = CompositeChromeClient.combine(
                new TitleChromeClient(title), new ProgressChromeClient(progressBar));

        this.webView.setWebChromeClient(webChromeClient);
        // This activity is passed as the EventBus. post below closes the screen on abort or
        // legacy-end events.
        WebViewSetup.configure(webView, this);

        // Built last, once webView and progressBar exist, because showUrl uses both.
        presenter = new ContentPresenter(this, PoiModuleFactory.createPoiModule(), new ZipExtractingSource(AssetFactory.createAssetSource(), DownloaderFactory.getDownloader()), getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.ASSET_ID"), getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.URL"));
        presenter.loadContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's subscription when the screen is destroyed.
        presenter.unsubscribe();
    }

    @Override
    public final void showUrl(final String url) {
        // The bar is switched to indeterminate just before the load starts.
        progressBar.setIndeterminate(true);
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The asset id is read from the intent again here, and a launch that has only a URL sends
        // no analytics.
        final String assetId = getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.ASSET_ID");
        if (StringUtils.isNotEmpty(assetId)) {
            final Event.EventBuilder builder = new Event.EventBuilder();
            builder.action = "begin";
            builder.category = "htmlcontent";
            // Paired with the "end" event in onPause, so each time the screen is visible it yields
            // a begin and end pair under the same label.
            Analytics.tracker.track(builder.label(assetId).build());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        final String assetId = getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.ASSET_ID");
        if (StringUtils.isNotEmpty(assetId)) {
            final Event.EventBuilder builder = new Event.EventBuilder();
            builder.action = "end";
            builder.category = "htmlcontent";
            Analytics.tracker.track(builder.label(assetId).build());
        }

    }

    @Override
    public final void addListener(final EventListener eventListener) {
    }

    @Override
    public final void post(final EventType event, final String payload) {
        // Every event type other than these two is ignored.
        switch (event) {
            case EVENT_APP_ABORTED:
            case EVENT_LEGACY_END:
                this.finish();
                break;
        }
    }

    @Override
    public final DrawerListeners createHeaderModel() {
        // The header uses only the browser theme keys for background color, background image and
        // left button; no title is set here.
        return ScreenViewFactory.createScreenView(new NotificationCard.NotificationCardBuilder()
                .setBackgroundColor("template.mobile2.browser.header.background.color")
                .setBackgroundImage("template.mobile2.browser.header.background.image")
                .setLeftButton("template.mobile2.browser.header.button.left.type",
                        "template.mobile2.browser.header.button.left.image")
                .build());
    }
}
