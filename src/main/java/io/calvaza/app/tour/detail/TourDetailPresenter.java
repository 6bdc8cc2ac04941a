/*
 * Presenter for a detail screen that joins six asynchronous sources into one state and shows it
 * through MainView. subscribeToDetailObservable builds the joined stream, with
 * TourDetailPresenter$2 packing the values and TourDetailPresenter$1 rendering them. The render
 * step sets selectedId, which fireGoToEvent sends to the rules engine, and subscriptions holds the
 * current joined subscription.
 */
package io.calvaza.app.tour.detail;

import e.i_2;

import io.calvaza.android.function.Converter;
import io.calvaza.app.core.model.Metadata;
import io.calvaza.app.core.model.TourBundle;
import io.calvaza.app.core.model.TourDetails;
import io.calvaza.app.model.base.Group;
import io.calvaza.app.model.units.UnitItem;
import io.calvaza.app.model.units.UnitType;
import io.calvaza.app.remote2.EntryRemoteSource;
import io.calvaza.app.core.repository.EventRepository;
import io.calvaza.app.domain.repository.MetadataRepository;
import io.calvaza.app.domain.remote.api.ContentRemoteApi;
import io.calvaza.app.core.repository.store.AgendaStore;
import io.calvaza.app.core.repository.store.BookmarkStore;
import io.calvaza.app.state.Selectable;
import io.calvaza.app.domain.reactive.NoopAction1;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.domain.view.MainView;
import io.calvaza.app.event.Event;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.tour.TourRecord;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;

import java.util.List;

public final class TourDetailPresenter {

    public final EntryRemoteSource loader;

    public final MainView view;
    public final AgendaStore tourStore;
    public final ContentRemoteApi agendaStore;
    public final EventRepository bookmarkStore;
    public final MetadataRepository tourRepository;
    public final Selectable settings;
    public final UnitItem mode;
    public final String locale;
    /**
     * Applied to the title and subtitle placed on the audio label.
     */
    final Converter<String, String> translations;
    public final String tourSlug;
    public final BookmarkStore cache;

    /**
     * Starts as a no-op so it is non-null before subscribeToDetailObservable assigns it.
     */
    public i_2 subscriptions = new NoopSubscription();
    /**
     * Set by the render callback; null when the state has no selected option.
     */
    public String selectedId;

    public TourDetailPresenter(MainView view, EntryRemoteSource loader, AgendaStore tourStore, ContentRemoteApi agendaStore, EventRepository bookmarkStore, MetadataRepository tourRepository, Selectable settings, UnitItem mode, String locale, Converter<String, String> translations, String tourSlug, BookmarkStore cache) {

        this.view = view;
        this.tourStore = tourStore;
        this.loader = loader;
        this.agendaStore = agendaStore;
        this.bookmarkStore = bookmarkStore;
        this.tourRepository = tourRepository;
        this.settings = settings;
        this.mode = mode;
        this.locale = locale;
        this.translations = translations;
        this.tourSlug = tourSlug;
        this.cache = cache;

    }

    /**
     * Reads the POI (locale holds its id) from its six sources at once and shows it. Locate is
     * offered when the POI is on the map of its tour, or of the bookmarks. The overflow menu shows
     * when the POI may be shared or bookmarked. A POI that can't be read leaves the screen empty.
     */
    public void subscribeToDetailObservable() {
        // The exit animation starts first when settings report selected or toggled, before any
        // data is requested.
        if (settings.isSelected() || settings.isToggled()) {
            view.applyExitAnimation();
        }
        // For tour units the located flag comes from saving the entry under tourSlug with a
        // default TourRecord; other units get it from an availability check on the same key.
        e.f_2<Boolean> located = mode.unitType == UnitType.UNIT_TOUR
                ? loader.saveEntry(tourSlug, new TourRecord.Builder().build(), locale)
                : loader.isAvailable(locale);
        // The six sources are listed in the order TourDetailPresenter$2 reads them, so changing
        // one order means changing the other. Errors go to a no-op handler, leaving the view as it
        // was.
        subscriptions = e.f_2.a(located, tourStore.getTourDetails(locale), agendaStore.fetchContentList(locale),
                bookmarkStore.findById(locale), tourRepository.findByPid(locale), cache.getItemDetails(locale),
                new TourDetailPresenter$2(this))
                .a(new TourDetailPresenter$1(this), new NoopAction1<Throwable>());
    }

    /**
     * The go-to link tells the rules which option was chosen.
     */
    public void fireGoToEvent() {
        // Sends EVENT_OPEN_POI with the id stored by the last rendered state; meant for use after
        // the go-to link is shown, when that id is non-null.
        RulesHolder.getRules().dispatch(new EventData(EventType.EVENT_OPEN_POI, EventParameters.forIdentifier(selectedId)));
    }

    /**
     * Snapshot of one combined emission, built by the combiner and read by the render callback.
     */
    static final class TourDetailState {

        final Boolean bookmarked;
        final TourBundle tourInfo;
        final List<Group> items;
        final Event dates;
        final Metadata selectedOption;
        final TourDetails details;

        TourDetailState(Boolean bookmarked, TourBundle tourInfo, List<Group> items, Event dates, Metadata selectedOption, TourDetails details) {

            this.bookmarked = bookmarked;
            this.tourInfo = tourInfo;
            this.items = items;
            this.dates = dates;
            this.selectedOption = selectedOption;
            this.details = details;
        }
    }
}
