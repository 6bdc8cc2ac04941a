/*
 * Lists the notifications produced by the rules engine in a recycler view that has an empty view.
 * onCreate builds a DetailPresenter over a TourEventProvider, subscribes it to load the stored
 * notifications, and registers notificationReceiver with a ComponentHost. Each delivered intent
 * with a positive notification id triggers a load of that single notification. Loaded places reach
 * the screen through addItem. onDestroy undoes both registrations in reverse order.
 */
package io.calvaza.app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.overlay.SkipOverlay;
import io.calvaza.android.rulesengine.engine.dispatch.ComponentHost;
import io.calvaza.android.statistics.activity.TrackedScreen;
import io.calvaza.app.activities.lifecycle.OrientationLocker;
import io.calvaza.app.notification.NotificationCard;
import io.calvaza.app.events.TourEventProvider;
import io.calvaza.app.modules.rules.RulesEngineBuilder;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.factory.repository.TourDataModuleFactory;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.model.places.Place;
import io.calvaza.app.presenter.DetailPresenter;
import io.calvaza.app.presenter.PlaceOpenedAction;
import io.calvaza.app.presenter.DetailEmptyAction;
import io.calvaza.app.presenter.PlaceSelectedAction;
import io.calvaza.app.presenter.DetailNoopAction;
import io.calvaza.app.domain.view.AttachmentCallback;
import io.calvaza.app.schedulers.SchedulerProvider;
import io.calvaza.app.views.drawer.DrawerListeners;
import io.calvaza.app.views.notification.NotificationRecyclerView;

/**
 * This activity displays the list of notifications.
 */
@SkipOverlay
@TrackedScreen(name = "notification")
@OrientationLocker.OrientationLocked
public class NotificationActivity extends HeaderActivity implements AttachmentCallback {

    /**
     * Created when the activity is constructed; notificationReceiver is registered with it in
     * onCreate and unregistered in onDestroy.
     */
    private final ComponentHost broadcastManager = RulesEngineBuilder.createFileStore();

    private DetailPresenter presenter;
    private NotificationRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);
        recyclerView = (NotificationRecyclerView) findViewById(R.id.notification_recyclerview);

        // Gives the recycler view the view it uses when the list has no items.
        recyclerView.setEmptyView(findViewById(R.id.notification_emptyview));

        // The provider combines rules storage, the POI module, a scheduler provider and tour data;
        // the presenter's loaded places come back through addItem.
        presenter = new DetailPresenter(this, new TourEventProvider(RulesEngineBuilder.createStorage(), PoiModuleFactory.createPoiModule(), new SchedulerProvider(), TourDataModuleFactory.createTourDataModule()));
        // Loads the notifications; the subscription is released in onDestroy
        presenter.subscription = presenter.provider.loadNotifications().a(new PlaceOpenedAction(presenter), new DetailEmptyAction(presenter));
        // Only the rules' new-notification intents reach notificationReceiver.
        broadcastManager.register(notificationReceiver, new IntentFilter("io.calvaza.android.rulesengine.intent.action.SHOW_NOTIFICATION_DEFAULT"));
    }

    /**
     * Runs for each show-notification broadcast delivered through broadcastManager while the
     * activity is between onCreate and onDestroy.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context nil1, Intent intent) {
            // -1 is the fallback when the intent has no id extra.
            long notificationId = intent.getLongExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_ID", -1L);
            // The id check rejects the missing-id fallback and zero, so only positive ids are
            // loaded.
            if (notificationId > 0L) {
                // A found notification goes to PlaceSelectedAction; the other outcome goes to
                // DetailNoopAction.
                presenter.provider.loadNotification(notificationId).a(new PlaceSelectedAction(presenter), new DetailNoopAction(presenter));
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before unsubscribing, so no new broadcast starts a load after the
        // presenter's subscription is released.
        broadcastManager.unregister(notificationReceiver);
        presenter.subscription.unsubscribe();
    }

    @Override
    public final void addItem(Place item) {
        // Called once per Place delivered by the presenter; each call appends one row.
        recyclerView.addItem(item);
    }

    @Override
    public final DrawerListeners createHeaderModel() {
        // All header values are theme keys, resolved by NotificationCard rather than here.
        return ScreenViewFactory.createScreenView(
                new NotificationCard.NotificationCardBuilder()
                        .backgroundImage("template.mobile2.notification.screen.header.background.image")
                        .backgroundColor("template.mobile2.notification.screen.header.background.color")
                        .leftButton("template.mobile2.notification.screen.header.button.left.type",
                                                            "template.mobile2.notification.screen.header.button.left.image")
                        .title("template.mobile2.notification.screen.header.title.text.content")
                        .titleStyle("template.mobile2.notification.screen.header.title.text.style")
                        .subject("template.mobile2.notification.screen.header.subject.text.content")
                        .subjectStyle("template.mobile2.notification.screen.header.subject.text.style")
                        .build());
    }
}
