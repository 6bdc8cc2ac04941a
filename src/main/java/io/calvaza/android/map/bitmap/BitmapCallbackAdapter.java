/*
 * Bridges the ad callbacks to the wrapped subscriber: a bitmap goes out through onNext and then
 * onCompleted, and a failure goes out through onError.
 */
package io.calvaza.android.map.bitmap;

import android.graphics.Bitmap;

import com.c.a.ad;

import e.h_2;

final class BitmapCallbackAdapter implements ad {

    final h_2 subscriber;

    BitmapCallbackAdapter(h_2 subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void a(Bitmap bitmap) {
        subscriber.onNext(bitmap);
        subscriber.onCompleted();
    }

    @Override
    public void a() {
        // the failure callback provides no throwable
        subscriber.onError(null);
    }
}
