package io.calvaza.android.rulesengine.engine.convert;

import android.content.Intent;
import android.net.Uri;

import io.calvaza.android.function.Converter;

/**
 * Opens a url in the browser; the intent starts a task of its own, as it is started from the
 * application context.
 */
public final class IntentFactory implements Converter<String, Intent> {

    @Override
    public Intent convert(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
