/*
 * Stands in for the app store's in-app billing (can't be had): the purchase of a tour is offered
 * (unpaid) unless purchased is set, its price is unknown, and the store's purchase screen never
 * opens.
 */
package io.calvaza.stub.billing;

import android.app.PendingIntent;

import e.d.e.k;
import e.f_2;

import io.calvaza.app.data.ActionSource;

import rx.Single;
import rx.SingleSubscriber;

public final class PlayBilling implements ActionSource {

    public static boolean purchased;

    @Override
    public f_2<Boolean> isEnabled() {
        return k.a(!purchased);
    }

    @Override
    public f_2<String> getTitle() {
        return k.a("");
    }

    @Override
    public f_2<PendingIntent> getContentIntent() {
        return f_2.a(new Single.OnSubscribe<PendingIntent>() {
            @Override
            public void call(SingleSubscriber<? super PendingIntent> subscriber) {
            }
        });
    }
}
