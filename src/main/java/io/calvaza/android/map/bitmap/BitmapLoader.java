/*
 * Returns a b_2 that loads one marker icon bitmap through the picasso object and scales it. For
 * each subscriber, the subscribe action does three things: it wraps that subscriber in a new
 * BitmapCallbackAdapter, registers an unsubscribe hook that removes that callback from picasso,
 * and starts a request with a RelativeScaleTransformation attached.
 */
package io.calvaza.android.map.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.c.a.ad;
import com.c.a.u;
import com.c.a.y;

import e.b_2;
import e.h_2;
import e.i_2;

import io.calvaza.android.map.marker.MarkerIcon;
import io.calvaza.android.map.transform.RelativeScaleTransformation;

public final class BitmapLoader {

    public static b_2<Bitmap> loadIcon(final Resources resources, final u picasso, final MarkerIcon icon) {
        return b_2.a(new b_2.a_2() {
            @Override
            public void call(Object o) {
                final h_2 subscriber = (h_2) o;
                final ad callback = new BitmapCallbackAdapter(subscriber);
                // The hook is added before the request starts, so it already exists by the time
                // the callback can fire. It only removes the callback from picasso and records
                // that unsubscribe ran.
                subscriber.add(new i_2() {
                    private boolean cancelled = false;
                    @Override
                    public void unsubscribe() {
                        picasso.a(callback);
                        cancelled = true;
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return cancelled;
                    }
                });
                String source = icon.source;
                float scale = icon.scale;
                y creationWrapper = picasso.a(source);
                /* check if {@code source} represents a resource drawable */
                if (source.startsWith("android.resource")) {
                    creationWrapper.b.a(new RelativeScaleTransformation(scale, 1));
                } else {
                    creationWrapper.b.a(new RelativeScaleTransformation(scale, resources.getDisplayMetrics().density));
                }
                creationWrapper.a(callback);
            }
        });
    }
}
