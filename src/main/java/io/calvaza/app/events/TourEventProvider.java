/*
 * Turns stored rule notifications into Place values. loadNotifications takes all notifications
 * from the NotificationRepository in reverse order, loadNotification takes the one findById
 * returns, and both hand them to buildEvents. For each notification whose context key is "event",
 * buildEvents fetches the item remotely through ItemRemoteApi, looks up the matching Event in the
 * EventRepository by the landmark's id, and joins the two into a PointOfInterest; other
 * notifications give b_2.b(). The whole result goes through the scheduler's single transformer.
 */
package io.calvaza.app.events;

import e.b_2;
import e.c.e_2;
import e.c.f;

import io.calvaza.android.rulesengine.engine.model.JsNotification;
import io.calvaza.android.rulesengine.engine.notification.NotificationRepository;
import io.calvaza.app.domain.model.Landmark;
import io.calvaza.app.model.places.Place;
import io.calvaza.app.model.places.PointOfInterest;
import io.calvaza.app.core.repository.EventRepository;
import io.calvaza.app.core.repository.EventSource;
import io.calvaza.app.domain.remote.api.ItemRemoteApi;
import io.calvaza.app.rxutil.TourNodeLoader;
import io.calvaza.app.domain.reactive.Transformers;
import io.calvaza.app.event.Event;

import java.util.Collections;
import java.util.List;

public final class TourEventProvider implements EventSource {

    private final NotificationRepository ruleSource;
    final ItemRemoteApi tourLookup;
    private final Transformers scheduler;
    final EventRepository eventRepository;

    public TourEventProvider(NotificationRepository ruleSource,
                             ItemRemoteApi remoteNodeLookup,
                             Transformers scheduler,
                             EventRepository eventRepository) {

        this.ruleSource = ruleSource;
        this.tourLookup = remoteNodeLookup;
        this.scheduler = scheduler;
        this.eventRepository = eventRepository;
    }

    @Override
    public b_2<Place> loadNotifications() {

        List<JsNotification> all = ruleSource.getAll();
        // Reverses the list returned by getAll in place before wrapping it, so notifications come
        // out in the opposite order from the repository's.
        Collections.reverse(all);
        return buildEvents(b_2.b(all));
    }

    @Override
    public b_2<Place> loadNotification(long tourId) {

        // Shares the building path of loadNotifications, for the single notification that findById
        // returns.
        return buildEvents(b_2.a(ruleSource.findById(tourId)));
    }

    private b_2<Place> buildEvents(b_2<JsNotification> source) {

        return source.a(new e_2<JsNotification, b_2<Place>>() {
            @Override
            public b_2<Place> call(final JsNotification notification) {
                // Putting the constant first means a null JS key takes the else branch instead of
                // throwing.
                if ("event".equals(notification.getContext().getJsKey())) {
                    // The remote item is looked up by the notification's tour id and its params'
                    // POI id, then passed through TourNodeLoader to give the Landmark.
                    b_2<Landmark> nodeObservable = tourLookup.fetchItemDetail(notification.getTourId(),
                            notification.getParams().getPoiId())
                            .b(new TourNodeLoader());

                    // The landmark's id is what selects the event, through
                    // eventRepository.findById.
                    b_2<String> mapPidObservable = nodeObservable
                            .d(new e_2<Landmark, String>() {
                                @Override
                                public String call(Landmark tourNode2) {
                                    return tourNode2.id;
                                }
                            });

                    // Pairs the landmark with the event found for it; the PointOfInterest takes
                    // the notification's timestamp as its id, the landmark, and the event as its
                    // position.
                    return b_2.a(nodeObservable,
                            mapPidObservable.c(new e_2<String, b_2<? extends Event>>() {
                                @Override
                                public b_2<? extends Event> call(String mapPid) {
                                    return b_2.a(eventRepository.findById(mapPid).a);
                                }
                            }),
                            new f<Landmark, Event, Place>() {
                                @Override
                                public Place a(Landmark tourNode2, Event wzEvent) {
                                    return new PointOfInterest.Builder()
                                            .id(notification.getTimestamp())
                                            .landmark(tourNode2)
                                            .position(wzEvent)
                                            .build();
                                }
                            }
                    );
                } else {
                    return b_2.b();

                }
            }
        }).a(scheduler.singleTransformer());
    }

}
