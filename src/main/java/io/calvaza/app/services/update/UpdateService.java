/*
 * Builds a DownloadService from a TourDataLoader and the network executor, all inside the
 * no-argument constructor that Android needs to create a service. The loader combines a Wi-Fi
 * check, the repository from createTourDataRepository, and a notification listener whose
 * notifications come from SyncNotificationFactory over TourDataComponents.graphSource.
 */
package io.calvaza.app.services.update;

import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.manager.tourdata.download.DownloadService;
import io.calvaza.android.manager.tourdata.download.network.WifiConnectionCheck;
import io.calvaza.android.manager.tourdata.download.notify.NotificationDownloadListener;
import io.calvaza.android.manager.tourdata.fetch.callback.TourDataLoader;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.factory.ExecutorProvider;
import io.calvaza.app.supplier.SyncNotificationFactory;

/**
 * Downloads the media of a tour, or of the whole tour set, over Wi-Fi, and shows its progress in a
 * notification.
 */
public class UpdateService extends DownloadService {

    public UpdateService() {
        super(new TourDataLoader(new WifiConnectionCheck(AppContext.getContext()),
                        TourDataComponents.createTourDataRepository(),
                        new NotificationDownloadListener(new SyncNotificationFactory(AppContext.getContext(),
                                TourDataComponents.graphSource))),
                ExecutorProvider.getNetworkExecutor());
    }
}
