package io.calvaza.app.helpers.format;

import android.net.Uri;

import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.app.transform.Transformer;

/**
 * Image URLs of lists and notifications: a path without a scheme is a file of the content server.
 */
public final class NotificationPrefs implements Transformer {

    @Override
    public String transform(String url) {
        if (url.startsWith("/") || Uri.parse(url).getScheme() != null) {
            return url;
        }
        return TourDataComponents.baseUrl.get() + url;
    }
}
