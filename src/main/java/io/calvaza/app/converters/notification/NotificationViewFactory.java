package io.calvaza.app.converters.notification;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.app.views.notification.toast.PoiToastPresenter;
import io.calvaza.app.views.notification.toast.ToastPresenter;
import io.calvaza.app.views.notification.toast.ZipToastPresenter;

/**
 * The toast of a rules notification: an event shows its POI with the event's time, any other
 * context the POI alone.
 */
public final class NotificationViewFactory implements Converter<NotificationContext, ToastPresenter> {

    @Override
    public ToastPresenter convert(NotificationContext context) {
        if (context != null && "event".equals(context.getJsKey())) {
            return new ZipToastPresenter();
        }
        return new PoiToastPresenter();
    }
}
