/*
 * A Listener that starts UpdateService. onMessage requests an update of one item, with the tour
 * set flag false. onComplete requests the whole tour set, with the flag true and the contents pid
 * from ItemIdProvider as the item id. Both do nothing unless the WRITE_EXTERNAL_STORAGE permission
 * is held.
 */
package io.calvaza.app.tourdata;

import android.content.Context;
import android.content.Intent;

import io.calvaza.android.util.PermissionUtils;
import io.calvaza.app.services.update.UpdateService;
import io.calvaza.app.domain.repository.ItemIdProvider;
import io.calvaza.app.domain.listener.Listener;

public final class TourDataUpdater implements Listener {
    private final Context context;
    private final ItemIdProvider itemIdProvider;

    public TourDataUpdater(final Context context, final ItemIdProvider itemIdProvider) {
        this.context = context;
        this.itemIdProvider = itemIdProvider;
    }

    @Override
    public final void onMessage(final String itemId) {
        //only update if we have the storage permission
        if (PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Without the permission the message is dropped silently and nothing is queued for
            // later.
            context.startService(new Intent(context, UpdateService.class)
                    .putExtra("io.calvaza.android.manager.tourdata.EXTRA_IS_TOURSET", false)
                    .putExtra("io.calvaza.android.manager.tourdata.EXTRA_ITEM_ID", itemId));
        }
    }

    @Override
    public final void onComplete() {
        //update the whole tourset
        if(PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // The tour set update is identified by the contents pid, fetched when onComplete runs.
            context.startService(new Intent(context, UpdateService.class)
                    .putExtra("io.calvaza.android.manager.tourdata.EXTRA_IS_TOURSET", true)
                    .putExtra("io.calvaza.android.manager.tourdata.EXTRA_ITEM_ID", itemIdProvider.getContentsPid()));
        }
    }
}
