/*
 * Builds the notifications shown during tour synchronisation. Both in-progress kinds start from
 * buildNotification, which gives the builder the launcher icon and app name plus a text that names
 * the tour unless the sync is indeterminate. Error and completion notifications are built
 * separately with their own title and text. A tour title is looked up only for a non-indeterminate
 * in-progress notification.
 */
package io.calvaza.app.supplier;

import android.app.Notification;
import android.content.Context;
import android.support.v4.a.z;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.manager.tourdata.model.Resource;
import io.calvaza.android.manager.tourdata.notification.NotificationFactory;
import io.calvaza.android.manager.tourdata.source2.TourRepository;

public final class SyncNotificationFactory implements NotificationFactory {

    private final Context context;
    private final TourRepository tourRepository;

    public SyncNotificationFactory(Context context, TourRepository tourRepository) {
        this.context = context;
        this.tourRepository = tourRepository;
    }

    @Override
    public final Notification createIndeterminateNotification(boolean indeterminate, String tourId) {
        // The indeterminate argument only selects the generic or tour-specific text; the progress
        // arguments passed here are fixed at 0, 0 and true whatever its value.
        return buildNotification(indeterminate, tourId).a(0, 0, true).b();
    }

    @Override
    public final Notification createProgressNotification(boolean indeterminate, String tourId, int progress, int max) {
        // progress and max are passed through unchecked together with false, so a call with 3 and
        // 10 hands exactly those numbers to the builder.
        return buildNotification(indeterminate, tourId).a(progress, max, false).b();
    }

    @Override
    public final Notification createErrorNotification() {
        z.c_2 builder = new z.c_2(context, (byte) 0);
        builder.k = false;
        return builder
                .a(R.drawable.ic_launcher)
                .a(context.getString(R.string.sync_error_title))
                .b(context.getString(R.string.sync_error))
                .b();
    }

    @Override
    public final Notification createCompleteNotification() {
        // Shares the icon with the other notifications but uses the app name as title and the
        // sync-complete text.
        z.c_2 builder = new z.c_2(context, (byte) 0);
        builder.k = false;
        return builder
                .a(R.drawable.ic_launcher)
                .a(context.getString(R.string.app_name))
                .b(context.getString(R.string.sync_complete))
                .b();
    }

    private z.c_2 buildNotification(boolean indeterminate, String tourId) {
        z.c_2 base = new z.c_2(context, (byte) 0);
        base.k = false;
        z.c_2 builder = base
                .a(R.drawable.ic_launcher)
                .a(context.getString(R.string.app_name));
        // When indeterminate is true, tourId is never read, so it may be null.
        if (indeterminate) {
            return builder.b(context.getString(R.string.synchronising));
        }
        else {
            // Looks up the tour node on every call to put its title in the text; the returned
            // resource must be non-null for its title to be read.
            Resource resource = e.i.a_2.a(tourRepository.getNode(tourId)).a();
            // synchronising_tour is formatted with the tour title as its one argument.
            return builder.b(context.getString(R.string.synchronising_tour, resource.title));
        }
    }
}
