/*
 * Prepares a WebView for a two-way bridge between the page and native code, and returns the
 * dispatcher that sends events back into the page. configure applies the WebView settings and
 * builds a WebViewDispatcher with a Gson converter. It wraps the caller's bus and the locale and
 * orientation setters in a CompositeEventBus, then adds the dispatcher to it as a listener. The
 * composite is exposed to JavaScript as JsNativeInterface.
 */
package io.calvaza.android.webview;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebView;

import io.calvaza.android.device.RotationProvider;
import io.calvaza.android.util.Options;
import io.calvaza.android.util.bridge.EventBus;
import io.calvaza.android.util.bridge.EventListener;
import io.calvaza.android.util.bridge.JavascriptBridge;
import io.calvaza.android.util.bridge.WebViewDispatcher;
import io.calvaza.android.util.bridge.listener.CompositeEventBus;
import io.calvaza.android.util.bridge.listener.LocaleSetter;
import io.calvaza.android.util.bridge.listener.OrientationSetter;
import io.calvaza.android.util.gson.GsonConverter;

import java.util.Arrays;

public final class WebViewSetup {

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "AddJavascriptInterface"})
    public static EventListener configure(WebView webView, EventBus eventBus) {
        // Remote debugging of web contents is enabled only when the app is built debuggable; the
        // API 19 check guards a method that older platforms lack.
        if (Build.VERSION.SDK_INT >= 19)
            WebView.setWebContentsDebuggingEnabled(
                    (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Lets media in the page start playing without a user tap, on API 17 and later.
        if (Build.VERSION.SDK_INT >= 17)
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Stops pages loaded from file URLs from reaching content on other origins, on API 16 and
        // later.
        if (Build.VERSION.SDK_INT >= 16)
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // The provider is given the application context, so it holds no reference to the view's
        // activity context.
        RotationProvider rotationProvider = new RotationProvider(webView.getContext().getApplicationContext());

        WebViewDispatcher dispatcher = new WebViewDispatcher(webView, new GsonConverter());
        // Events coming from the page go to the caller's bus plus the built-in locale and orientation handlers.
        CompositeEventBus composite = new CompositeEventBus(Arrays.asList(
                eventBus,
                new LocaleSetter(dispatcher, Options.localeProvider),
                new OrientationSetter(dispatcher, rotationProvider))
        );
        composite.addListener(dispatcher);
        // The page reaches the bridge through the global name JsNativeInterface, and on API 17 and
        // later only methods annotated with JavascriptInterface are callable from it.
        webView.addJavascriptInterface(new JavascriptBridge(composite), "JsNativeInterface");
        return dispatcher;
    }

}
