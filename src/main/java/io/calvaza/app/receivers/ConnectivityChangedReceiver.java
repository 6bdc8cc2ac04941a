/*
 * Reacts to a broadcast by checking a Dismissible condition and, when it holds, calling onComplete
 * on the Listener and then passing it tour ids from TourRepository one by one. Collaborators come
 * in through the four-argument constructor; the no-argument one wires the defaults: the order
 * module, an OverridableNetworkCondition around a NetworkConnectivityCondition on the app context,
 * TourDataComponents.graphSource and a new SchedulerProvider.
 */
package io.calvaza.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import e.c.b_2;

import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.manager.tourdata.source2.TourRepository;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.conditions.NetworkConnectivityCondition;
import io.calvaza.app.conditions.OverridableNetworkCondition;
import io.calvaza.app.state.Dismissible;
import io.calvaza.app.domain.reactive.NoopAction1;
import io.calvaza.app.domain.reactive.Transformers;
import io.calvaza.app.domain.listener.Listener;
import io.calvaza.app.factory.AppComponent;
import io.calvaza.app.factory.updater.OrderModuleFactory;
import io.calvaza.app.schedulers.SchedulerProvider;

import java.util.List;

/**
 * Broadcast receiver to listen for connectivity changes. When the connectivity condition holds, the sync listener
 * is notified and receives every stored tour id.
 */
public class ConnectivityChangedReceiver extends BroadcastReceiver {

    private final Listener syncManager;
    private final Dismissible connectivityChecker;
    private final TourRepository tourDataService;
    private Transformers scheduler;

    /**
     * A public no-argument constructor lets the platform instantiate the receiver itself; it takes
     * its collaborators from global components instead of arguments.
     */
    @SuppressWarnings("UnusedDeclaration")
    public ConnectivityChangedReceiver() {
        this(OrderModuleFactory.createOrderModule(),
                new OverridableNetworkCondition(AppComponent.get(), new NetworkConnectivityCondition(AppContext.getContext())),
                TourDataComponents.graphSource,
                new SchedulerProvider());
    }

    public ConnectivityChangedReceiver(final Listener syncManager,
                                final Dismissible connectivityChecker,
                                final TourRepository tourDataService,
                                final Transformers scheduler) {
        this.syncManager = syncManager;
        this.connectivityChecker = connectivityChecker;
        this.tourDataService = tourDataService;
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an action are dropped before any condition check or sync work.
        if (intent.getAction() == null) {
            return;
        }
        if (connectivityChecker.isDismissible()) {
            // onComplete runs before the id query is even set up, so the listener sees it ahead of
            // every onMessage from this broadcast.
            syncManager.onComplete();
            tourDataService.getTourIds("%").a(scheduler.<String>listSchedulerTransformer())
                    .a(new b_2<List<String>>() {
                        @Override
                        public void call(List<String> pending) {
                            // Each id is passed to onMessage in list order; an empty list sends
                            // nothing beyond the onComplete above.
                            for (String url : pending) {
                                syncManager.onMessage(url);
                            }
                        }
                    }, new NoopAction1());
        }
    }
}
