/*
 * Grid screen listing tours, optionally limited to the tag from the intent, where tapping a tour
 * sends a select event with its id to the rules engine. onCreate builds the presenter, queries the
 * bookmark store's tours and stores the resulting subscription on the presenter, which onDestroy
 * cancels. setTours keeps a copy of the tours in the same order as the grid items, so a selected
 * position maps back to its tour, and it sends the analytics begin event once data is there. Begin
 * and end events carry the tours' tags and are skipped while no tours are held.
 */
package io.calvaza.app.activities;

import android.os.Bundle;
import android.view.View;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.rulesengine.RulesEngine2;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.StatisticsTracker;
import io.calvaza.android.statistics.event.Event;
import io.calvaza.app.activities.lifecycle.OrientationLocker;
import io.calvaza.app.core.model.Tour;
import io.calvaza.app.domain.presenter.tours.TourListPresenter;
import io.calvaza.app.tour.TourRecord;
import io.calvaza.app.core.repository.store.BookmarkStore;
import io.calvaza.app.domain.view.ListView;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.home.items.HomeItem;
import io.calvaza.app.mapping.items.TourToItemConverter;
import io.calvaza.app.mapping.TourTagsExtractor;
import io.calvaza.app.notification.NotificationCard;
import io.calvaza.app.views.drawer.DrawerListeners;
import io.calvaza.app.views.home.CalvazaGridView;
import io.calvaza.app.views.listeners.ItemSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@OrientationLocker.OrientationLocked
public class TourListActivity extends HeaderActivity implements ListView, ItemSelectedListener {

    /**
     * Holds the store, tag and subscription used by onCreate and onDestroy.
     */
    private TourListPresenter presenter;
    private CalvazaGridView gridView;
    private final RulesEngine2 rulesEngine = RulesHolder.getRules();
    /**
     * Mirrors the grid items in order; positions from onItemSelected index into it.
     */
    private final List<Tour> tours = new ArrayList<Tour>();
    private Converter<Tour, HomeItem> tourConverter = new TourToItemConverter();
    private Converter<List<Tour>, String[]> tagsExtractor = new TourTagsExtractor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_list);
        gridView = (CalvazaGridView) findViewById(R.id.tour_list_grid);
        gridView.setOnItemSelectedListener(this);

        // A missing EXTRA_TAG extra gives a null tag and a query without tags; tag "family" gives
        // tags ["family"].
        this.presenter = new TourListPresenter(this, PoiModuleFactory.createPoiBookmarkModule(),
                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_TAG"));
        TourListPresenter presenter = this.presenter;
        BookmarkStore bookmarkStore = presenter.bookmarkStore;
        TourRecord.Builder queryBuilder = new TourRecord.Builder();
        String tag = presenter.tag;
        if (tag != null) {
            queryBuilder.tags = Collections.singletonList(tag);
        }
        // The subscription is kept on the presenter so onDestroy can cancel it; both callbacks
        // receive the presenter.
        presenter.subscription = bookmarkStore.getTourItems(queryBuilder.build())
                .a(new TourListPresenter.ToursLoadedCallback(presenter), new TourListPresenter.LoadErrorCallback(presenter));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the tour query started in onCreate.
        presenter.subscription.unsubscribe();
    }

    @Override
    public final void setTours(List<Tour> collection) {
        // Replaces rather than appends, so a second delivery does not duplicate tours.
        tours.clear();
        tours.addAll(collection);
        gridView.setItems(CollectionUtils.transform(collection, tourConverter));
        // Sending begin here covers the first load, when onResume ran before any tours were held
        // and so sent nothing.
        trackListBegin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first setTours the list is empty and no event is sent; later resumes send
        // begin again.
        trackListBegin();
    }

    private void trackListBegin() {
        if (CollectionUtils.isNotEmpty(tours)) {
            StatisticsTracker tracker = Analytics.tracker;
            Event.EventBuilder builder = new Event.EventBuilder();
            builder.action = "begin";
            builder.category = "tour:list";
            // Tags are extracted from the whole held list of tours.
            tracker.track(builder.tags(tagsExtractor.convert(tours)).build());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors trackListBegin with action end.
        if (CollectionUtils.isNotEmpty(tours)) {
            StatisticsTracker tracker = Analytics.tracker;
            Event.EventBuilder builder = new Event.EventBuilder();
            builder.action = "end";
            builder.category = "tour:list";
            tracker.track(builder
                    .tags(new String[] {})
                    .tags(tagsExtractor.convert(tours))
                    .build());
        }
    }

    @Override
    public final DrawerListeners createHeaderModel() {
        // Fixed theme keys of the tours list screen; unlike the tileset screens, no screen name is
        // part of them.
        return ScreenViewFactory.createScreenView(new NotificationCard.NotificationCardBuilder()
                .backgroundImage("template.mobile2.tours.list.screen.header.background.image")
                .backgroundColor("template.mobile2.tours.list.screen.header.background.color")
                .leftButton("template.mobile2.tours.list.screen.header.button.left.type",
                        "template.mobile2.tours.list.screen.header.button.left.image")
                .titleText("template.mobile2.tours.list.screen.header.title.text.content")
                .titleStyle("template.mobile2.tours.list.screen.header.title.text.style")
                .subjectText("template.mobile2.tours.list.screen.header.subject.text.content")
                .subjectStyle("template.mobile2.tours.list.screen.header.subject.text.style")
                .build());
    }

    @Override
    public final void onItemSelected(View view, Object item, int position) {
        // position indexes tours directly, which relies on the grid items having been built from
        // the same list in the same order.
        rulesEngine.dispatch(new EventData(EventType.EVENT_TOURSET_SELECT_TOUR, EventParameters.forIdentifier(tours.get(position).id)));
    }
}
