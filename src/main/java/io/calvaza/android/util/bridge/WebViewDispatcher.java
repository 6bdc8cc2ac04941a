package io.calvaza.android.util.bridge;

import android.webkit.WebView;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;

/**
 * Turns each event into a javascript: URL that calls jsInterface.communicate in the page.
 */
public final class WebViewDispatcher implements EventListener {

	private final WebView webView;
	private final Converter<Object, String> converter;

	public WebViewDispatcher(WebView webView, Converter<Object, String> converter) {
		this.webView = webView;
		this.converter = converter;
	}

	@Override
	public void onEvent(EventType type, Object data) {
		final StringBuilder script = new StringBuilder();
		script.append("javascript:jsInterface.communicate(\"").append(type.eventName).append("\"");

		// The converted data is appended unquoted, so it must be a valid script expression; a JSON
		// literal "en" gives communicate("data.locale", "en").
		String scriptData = converter.convert(data);

		// Null or empty output omits the second argument.
		if (StringUtils.isNotEmpty(scriptData)) {
			script.append(", ").append(scriptData);
		}

		script.append(")");

		// Posting runs loadUrl on the view's UI thread, as events may arrive on another thread.
		webView.post(new Runnable() {

			@Override
			public void run() {
				webView.loadUrl(script.toString());
			}
		});
	}
}
