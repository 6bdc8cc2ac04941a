package io.calvaza.android.rulesengine.engine.dispatch.actions.handlers;

import android.content.Intent;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.constants.NotificationType;
import io.calvaza.android.rulesengine.engine.dispatch.ComponentHost;
import io.calvaza.android.rulesengine.engine.extras.ExtrasWriter;
import io.calvaza.android.rulesengine.engine.model.JsNotification;
import io.calvaza.android.rulesengine.engine.notification.NotificationRepository;

import java.util.Map;

/**
 * Action that launchs an intent.
 *
 */
public final class LaunchNotificationHandler extends NoOpHandler {

    // ================ Fiels ================//

    /** The host. */
    private final ComponentHost host;

    /** Simple writter. */
    private final ExtrasWriter extrasWriter;

    /** The repository that saves the notifications. */
    private final NotificationRepository converter;

    /** Convert the parameters into a notification.*/
    private final Converter<Map<String, String>, JsNotification> mapToEvent;

    /** Convert the intent for a specified type. */
    private final Converter<NotificationType, Intent> intentFactory;

    // ================ Constructor ================//

    /**
     * Constructor.
     * @param host the intent launcher
     * @param extrasWriter The simple writter
     * @param converter the repository that saves the notification.
     * @param mapToEvent Convert the parameters into a notification
     * @param intentFactory Convert the intent for a specified type
     */
    public LaunchNotificationHandler(ComponentHost host,
                                     ExtrasWriter extrasWriter,
                                     NotificationRepository converter,
                                     Converter<Map<String, String>, JsNotification> mapToEvent,
                                     Converter<NotificationType, Intent> intentFactory) {
        this.host = host;
        this.extrasWriter = extrasWriter;
        this.converter = converter;
        this.mapToEvent = mapToEvent;
        this.intentFactory = intentFactory;
    }

    // ================ Public Methods ================//

    @Override
    public final void handle(ActionType type, Map<String, String> params) {
        // Only LAUNCH_NOTIFICATION is handled; every other type does nothing.
        if (type == ActionType.LAUNCH_NOTIFICATION) {

            JsNotification eventData = mapToEvent.convert(params);

            // A null from the converter means no notification could be built; nothing is saved or
            // launched.
            if (eventData != null) {

                // The instance returned by the repository replaces the converted one, so type and
                // id come from the saved copy.
                eventData = converter.save(eventData);
                // The factory may return null for a type. The notification then stays saved, but
                // no activity starts.
                Intent intent = intentFactory.convert(eventData.getType());

                if (intent != null) {
                    // Extras must be written before startActivity. Changes to the intent
                    // afterwards do not reach the started activity.
                    extrasWriter.write(intent, eventData.getTourId());
                    extrasWriter.write(intent, eventData.getId());
                    extrasWriter.write(intent, eventData.getContext());
                    extrasWriter.write(intent, eventData.getParams());

                    host.startActivity(intent);
                }
            }
        }
    }
}
