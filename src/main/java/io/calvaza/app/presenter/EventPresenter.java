/*
 * Drives a day-by-day agenda screen. The constructor builds a TourRecord filter from the category
 * ids and the calendar category, then asks the agenda store once for the matching tagged
 * publications. loadEvents sets the header from the bookmark store and then runs loadDay. loadDay
 * combines those publications with the events found by their ids, widens minDate and maxDate over
 * every event date, sorts, filters to selectedDate and pairs each event with its publication.
 * showPrevious and showNext step selectedDate by -1 and +1 and reload.
 */
package io.calvaza.app.presenter;

import a.a.c.af;
import a.a.s;
import a.a.w;
import a.a.x;

import e.c.e_2;
import e.f_2;
import io.calvaza.app.core.repository.EventRepository;
import io.calvaza.app.core.repository.store.AgendaStore;
import io.calvaza.app.core.repository.store.BookmarkStore;
import io.calvaza.app.core.model.Category;
import io.calvaza.app.tour.TourRecord;
import io.calvaza.app.domain.reactive.NoopAction1;
import io.calvaza.app.domain.view.ScreenCallbacks;
import io.calvaza.app.event.Event;
import io.calvaza.app.publication.TaggedPublication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class EventPresenter {

    public ScreenCallbacks view;
    public String calendarId;
    public org.f.a.f selectedDate;
    public BookmarkStore calendarSource;
    EventRepository eventLoader;
    /**
     * minDate and maxDate are only ever replaced by event dates inside loadDay and are never
     * reset, so the range builds up over every reload.
     */
    org.f.a.f minDate = org.f.a.f.b;
    org.f.a.f maxDate = org.f.a.f.a;
    /**
     * Built once in the constructor and reused by every loadDay, which both reads the publications
     * and derives the event query from them.
     */
    private f_2<List<TaggedPublication>> events;

    public EventPresenter(ScreenCallbacks view, BookmarkStore calendarSource,
                          AgendaStore bookmarkStore, EventRepository eventLoader,
                          String agendaId, String[] categoryIds) {
        this.view = view;
        this.calendarSource = calendarSource;
        this.eventLoader = eventLoader;
        this.calendarId = agendaId;
        TourRecord.Builder builder = categoryIds == null ?
                new TourRecord.Builder() :
                new TourRecord.Builder();
        // Without category ids the filter is built with no tags set.
        if (categoryIds != null) {
            builder.tags = Arrays.asList(categoryIds);
        }
        // When the calendar category is defined, it becomes the only item in the filter.
        if (Category.CALENDAR != null) {
            builder.items = Collections.singletonList(Category.CALENDAR);
        }
        TourRecord filter = builder.build();
        this.events = bookmarkStore.findTourItems(agendaId, filter);
    }

    public final void loadEvents() {
        // The header request and the day load start one after the other, and neither waits for the
        // other's result.
        calendarSource.getItem(calendarId).a(new TourSelectionAction(this));
        loadDay();
    }

    /**
     * The events of the selected day; the agenda's title, loaded once, stays.
     */
    private void loadDay() {
        f_2<List<TaggedPublication>> cachedItems = events;
        // Combines three parts: the first argument is the publications themselves, the second maps
        // them to their ids and looks up the events, and the third function merges the two lists
        // into pairs.
        f_2.a(
                cachedItems,
                cachedItems
                        .d(new e_2<List<TaggedPublication>, List<String>>() {
                            @Override
                            public List<String> call(List<TaggedPublication>
                                                             cachedItems) {
                                // Ids are collected in list order with duplicates kept, so
                                // findByIds receives one id per publication.
                                List<String> tags = new ArrayList<>();
                                for (TaggedPublication cachedItem : cachedItems) {
                                    String tag = cachedItem.publication.id;
                                    tags.add(tag);
                                }
                                return tags;
                            }
                        })
                        .a(new e_2<List<String>, f_2<List<Event>>>() {
                            @Override
                            public f_2<List<Event>> call(List<String>
                                                                 strings) {
                                return eventLoader.findByIds(strings);
                            }
                        }),
                new e.c.f<List<TaggedPublication>, List<Event>, List<EventPair>>() {
                    @Override
                    public List<EventPair> a(List<TaggedPublication>
                                                     cachedItems,
                                             List<Event> events) {
                        List<EventPair> list = new ArrayList<>();
                        for (Event event : events) {
                            // Every event needs a startTime with its nested d.d set; a null
                            // anywhere along it throws NullPointerException.
                            org.f.a.f date = event.startTime.d.d;
                            // Every loaded event updates the range before any filtering happens,
                            // so the range covers all loaded dates and not only the selected day.
                            if (date.c(minDate)) {
                                minDate = date;
                            }
                            if (date.b(maxDate)) {
                                maxDate = date;
                            }
                        }
                        // On the first load selectedDate is still null, so it takes minDate. With
                        // no events at all, that is the initial value f.b. Later loads keep the
                        // day set by showPrevious or showNext.
                        if (selectedDate == null) {
                            selectedDate = minDate;
                        }
                        org.f.a.f date = selectedDate;
                        // The events are sorted with EventComparator, narrowed by DateFilter to
                        // the selected date, and collected back into a list before pairing.
                        w source = x.a(events);
                        s.a(source);
                        // Pair each remaining event with the publication sharing its id
                        for (Event event : (List<Event>) (List) new a.a.c.x.a_2<>(source, af.a(source))
                                .a(new EventComparator())
                                .a(new DateFilter(date))
                                .a(a.a.c.f.a())) {
                            // An event with no matching publication is dropped. An event whose id
                            // matches two publications yields two pairs.
                            for (TaggedPublication cachedItem : cachedItems) {
                                if (event.id.equals(cachedItem.publication.id)) {
                                    list.add(new EventPair(event, cachedItem));
                                }
                            }
                        }
                        return list;
                    }
                }
        ).a(new e.c.b_2<List<EventPair>>() {
            @Override
            public void call(List<EventPair> list) {
                // Range, date and list reach the view only after the combined result arrives.
                updateDateRange();
                view.showDate(selectedDate);
                view.showEvents(list);
            }
            // A failed load leaves the screen showing what it already shows.
        }, new NoopAction1<Throwable>());
    }

    /**
     * Both checks compare against the range built from every event loaded so far. If selectedDate
     * is still null, as before the first load completes, this throws NullPointerException.
     */
    public final void updateDateRange() {
        view.setPreviousVisible(selectedDate.b(minDate));
        view.setNextVisible(selectedDate.c(maxDate));
    }

    /**
     * Shows the day before the selected one.
     */
    public final void showPrevious() {
        // While selectedDate is still null, before the first load completes, stepping it throws
        // NullPointerException, and so does showNext.
        selectedDate = selectedDate.a(-1L);
        loadDay();
    }

    /**
     * Shows the day after the selected one.
     */
    public final void showNext() {
        selectedDate = selectedDate.a(1L);
        loadDay();
    }
}
