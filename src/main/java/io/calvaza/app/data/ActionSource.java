package io.calvaza.app.data;

import android.app.PendingIntent;

import e.d.e.k;
import e.f_2;

import io.calvaza.stub.billing.PlayBilling;

/** Acts as a source for the action, like title, enabled/disabled and content intent. */
public interface ActionSource {

    /**
     * Fallback implementation. Each method builds its result from a constant, so repeated calls
     * always give the same answers.
     */
    ActionSource NOOP = new ActionSource() {
        @Override
        public f_2<Boolean> isEnabled() {
            return k.a(true);
        }

        @Override
        public f_2<String> getTitle() {
            return k.a("");
        }

        @Override
        public f_2<PendingIntent> getContentIntent() {
            return k.a((PendingIntent) null);
        }
    };

    /**
     * The app store's purchase of a tour.
     */
    ActionSource INSTANCE = new PlayBilling();

    f_2<Boolean> isEnabled();

    f_2<String> getTitle();

    f_2<PendingIntent> getContentIntent();
}
