/*
 * Reads a NotificationContext and NotificationParams from the intent extras, turns the context
 * into a ToastPresenter through NotificationViewFactory and calls show with the params.
 */
package io.calvaza.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;
import io.calvaza.app.converters.notification.NotificationViewFactory;
import io.calvaza.app.views.notification.toast.ToastPresenter;

/**
 * Receives the desired notification context through an intent call, translates it to a fitting
 * view and shows it.
 */
public final class NotificationViewReceiver extends BroadcastReceiver {

    private Converter<NotificationContext, ToastPresenter> notificationViews
            = new NotificationViewFactory();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra keys must match those the sender uses, and the sender must put the context as
        // a Serializable and the params as a Parcelable, since that is how they are read here.
        final NotificationContext notificationContext = (NotificationContext) intent
                .getSerializableExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_CONTEXT");
        ToastPresenter toastPresenter = notificationViews.convert(notificationContext);
        intent.getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID");
        NotificationParams params = intent.getParcelableExtra(
                "io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_PARAMS");
        // The presenter is chosen from the context alone; the params reach it unchanged.
        toastPresenter.show(params);
    }
}
