/*
 * Subscribe action that loads a bitmap for a fixed key through picasso, with no transformation.
 * The bitmap reaches the subscriber through a BitmapCallbackAdapter.
 */
package io.calvaza.android.map.bitmap;

import com.c.a.ad;
import com.c.a.u;

import e.b_2;
import e.h_2;
import e.i_2;

public final class StringKeyBitmapLoader implements b_2.a_2 {

    final u picasso;
    final String key;

    public StringKeyBitmapLoader(u picasso, String key) {
        this.picasso = picasso;
        this.key = key;
    }

    @Override
    public void call(Object o) {
        final h_2 subscriber = (h_2) o;
        final ad callback = new BitmapCallbackAdapter(subscriber);
        // Registered before the request starts. Unsubscribing removes this subscription's callback
        // from picasso.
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
        picasso.a(key)
                .a(callback);
    }
}
