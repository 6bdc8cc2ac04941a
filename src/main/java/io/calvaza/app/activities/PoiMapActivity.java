/*
 * Shows points of interest on a map, with a snapping card pager whose current card is kept in step
 * with the map's focused marker. onCreate builds an ItineraryPresenter from the intent extras and
 * passes this activity to it as its ReaderView. It then subscribes the presenter to an entry
 * source and a map source, both chosen by the unit type. showMap rebuilds the pager cards, the
 * markers and the map view itself from one map set, and the selector spinner calls it again when
 * another map is picked. currentPois is shared state: it holds the shown layers and is read by the
 * pager, the markers and the begin/end analytics events.
 */
package io.calvaza.app.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import rx.Observable;
import rx.Subscription;
import rx.internal.util.ScalarSynchronousObservable;
import rx.subscriptions.CompositeSubscription;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.map.MapErrorAction;
import io.calvaza.android.map.MapLoadedAction;
import io.calvaza.android.map.MapViewFactory;
import io.calvaza.android.map.MapWrapperView;
import io.calvaza.android.map.marker.MapContent;
import io.calvaza.android.map.marker.Marker;
import io.calvaza.android.map.overlay2.CompositeMapListener;
import io.calvaza.android.map.overlay2.NoOpMapListener;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.rulesengine.RulesEngine2;
import io.calvaza.android.rulesengine.RulesState;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.StatisticsTracker;
import io.calvaza.android.statistics.event.Event;
import io.calvaza.android.util.HtmlUtils;
import io.calvaza.android.util.ViewUtils;
import io.calvaza.app.activities.lifecycle.OrientationLocker;
import io.calvaza.app.core.repository.store.BookmarkStore;
import io.calvaza.app.tour.detail.ItineraryPresenter;
import io.calvaza.app.tour.detail.ItineraryPresenter$1;
import io.calvaza.app.tour.detail.ItineraryPresenter$2;
import io.calvaza.app.data.model.Poi;
import io.calvaza.app.model.map.MapConfig;
import io.calvaza.app.model.map.MapLayer;
import io.calvaza.app.model.map.MapSet;
import io.calvaza.app.model.orientation.Orientation;
import io.calvaza.app.model.units.UnitItem;
import io.calvaza.app.provider.SessionComponent;
import io.calvaza.app.remote2.EntryRemoteSource;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.domain.time.ParisTimeFormatter;
import io.calvaza.app.tour.TourRecord;
import io.calvaza.app.domain.view.ReaderView;
import io.calvaza.app.factory.DataFactory;
import io.calvaza.app.factory.RemoteSourceFactory;
import io.calvaza.app.modules.assets.AssetFactory;
import io.calvaza.app.modules.cache.FileCache;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.factory.device.ScreenStateFactory;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.source.CachingFileSource;
import io.calvaza.app.header.HeaderMode;
import io.calvaza.app.icons.MarkerIconProvider;
import io.calvaza.app.mapping.map.MapFactoryConverter;
import io.calvaza.app.mapping.marker.MarkerConverter;
import io.calvaza.app.mapping.poi.PoiIdsConverter;
import io.calvaza.app.mapping.usage.UsageConverter;
import io.calvaza.app.notification.NotificationCard;
import io.calvaza.app.ui.IntentExtras;
import io.calvaza.app.ui.TextSpans;
import io.calvaza.app.views.drawer.DrawerListeners;
import io.calvaza.app.views.listeners.ItemFocusListener;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.map.AutoHideListener;
import io.calvaza.app.views.map.MapSelectorAdapter;
import io.calvaza.app.views.map.MapSelectorSpinner;
import io.calvaza.app.views.map.SelectorAnimator;
import io.calvaza.app.views.poi.recyclerview.snapping.SnappingPoiRecyclerView;
import io.calvaza.app.views.textview.TextRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Activity that hosts the map, the map selector spinner, the POI pager and a bottom bar whose
 * button opens the list screen.
 */
@OrientationLocker.OrientationLocked
public class PoiMapActivity extends HeaderActivity implements View.OnClickListener, ReaderView, ItemFocusListener, ItemSelectedListener {

    private TextView headerTitle;
    private ItineraryPresenter presenter;
    private MapWrapperView mapView;
    /**
     * Receives the selection events dispatched by onItemSelected.
     */
    private final RulesEngine2 ruleEngine = RulesHolder.getRules();
    private SnappingPoiRecyclerView pager;
    private MapSelectorSpinner mapSelector;
    /**
     * Read only while showMap builds the pager cards, so a change takes effect at the next
     * showMap.
     */
    private boolean fullscreen;
    /**
     * Consulted once in onCreate to hide the bottom bar in landscape.
     */
    private final SessionComponent orientationProvider = ScreenStateFactory.createScreenState();

    /**
     * Turns each MapLayer into the marker placed on the map in showMap.
     */
    private final Converter<MapLayer, Marker> poiMarkerFactory = new MarkerConverter(new MarkerIconProvider());
    /**
     * Turns a map set's config into the factory that creates its map view, reading map files
     * through a caching source backed by the file cache and the asset source.
     */
    private final Converter<MapConfig, MapViewFactory> mapMarkerFactory = new MapFactoryConverter(new CachingFileSource(
            FileCache.getCache(),
            AssetFactory.createAssetSource()
    ));
    /**
     * Maps the tour id from the intent to the header mode used by the tour header.
     */
    private final Converter<String, HeaderMode> bookmarkProvider = DataFactory.createHeaderModeConverter();
    /**
     * Builds the tag array for the analytics events from currentPois.
     */
    private final Converter<List<MapLayer>, String[]> tourIdMapper = new PoiIdsConverter();
    /**
     * Holds the layers of the last shown map set and is empty until the first showMap, so no
     * analytics event is sent before a map has been shown.
     */
    private final List<MapLayer> currentPois = new ArrayList<>();

    /**
     * The pager's resting offset, captured in onCreate; restorePagerPosition animates back to it,
     * while applyExitAnimation moves the pager to zero.
     */
    private float savedTranslationX;
    private float savedTranslationY;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.activity_poi_map);

        // The bottom bar is hidden in landscape or when the caller sets the hide-explore extra,
        // which onClick itself sets when it opens the list screen.
        if (orientationProvider.getOrientation() == Orientation.LANDSCAPE || getIntent().getBooleanExtra("io.calvaza.app.intent.extra.HIDE_EXPLORE_BUTTON", false)) {
            findViewById(R.id.map_bottom_bar).setVisibility(View.GONE);
        }
        headerTitle = (TextView) findViewById(R.id.header_title);
        mapView = (MapWrapperView) findViewById(R.id.poi_map_view);
        mapSelector = (MapSelectorSpinner) findViewById(R.id.poi_map_selector);
        // Lets the selector animate together with the map controls as they are shown and hidden.
        mapView.setControlsListener(SelectorAnimator.create(mapSelector));
        mapSelector.setOnItemSelectedListener(new MapSelectionListener());

        pager = (SnappingPoiRecyclerView) findViewById(R.id.poi_map_pager);
        RulesState rulesState = RulesHolder.getJsRules();
        // Cards in the pager get their usage data through a converter built on the JS rules state.
        pager.setUsageConverter(new UsageConverter(rulesState));

        pager.setOnItemFocusedListener(this);
        pager.setOnItemSelectedListener(this);

        // Read before any animation has moved the pager, so these are its layout offsets.
        savedTranslationX = pager.getTranslationX();
        savedTranslationY = pager.getTranslationY();

        findViewById(R.id.map_navigation_button).setOnClickListener(this);

        TourRecord filter = IntentExtras.readFilter(getIntent());
        BookmarkStore model = PoiModuleFactory.createPoiBookmarkModule();
        EntryRemoteSource remoteSource = RemoteSourceFactory.createEntryRemoteSource();
        // The presenter receives the unit and filter read from the intent, plus an optional POI id
        // to focus once the first map loads (null when the extra is absent).
        this.presenter = new ItineraryPresenter(this, model, remoteSource, IntentExtras.readSource(getIntent()), filter,
                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));

        // subscribes the presenter to the unit entry and to its maps
        Subscription[] subscriptions = new Subscription[2];
        // Only a tour subscribes to its entry; other unit types get a NoopSubscription, so the
        // composite never holds a null slot.
        Subscription entrySubscription;
        switch (presenter.unit.unitType) {
            case UNIT_TOUR:
                entrySubscription = presenter.entrySource.getItem(presenter.unit.name).subscribe(new ItineraryPresenter$2(presenter));
                break;
            default:
                entrySubscription = new NoopSubscription();
                break;
        }
        subscriptions[0] = entrySubscription;
        Observable maps;
        // A tour loads the maps for its name and filter, a bookmark unit lists every entry, and
        // any other unit emits one empty list at once.
        switch (presenter.unit.unitType) {
            case UNIT_TOUR:
                maps = presenter.mapSource.loadEntries(presenter.unit.name, presenter.filter).toObservable();
                break;
            case UNIT_BOOKMARK:
                maps = presenter.mapSource.listEntries().toObservable();
                break;
            default:
                maps = ScalarSynchronousObservable.create(Collections.emptyList());
                break;
        }
        subscriptions[1] = maps.subscribe(new ItineraryPresenter$1(presenter));
        // Both subscriptions are kept on the presenter so that onDestroy can cancel them with a
        // single call.
        presenter.subscription = new CompositeSubscription(subscriptions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the entry and map loads so that no result reaches this activity's views after
        // destruction.
        presenter.subscription.unsubscribe();
    }

    @Override
    public final DrawerListeners createHeaderModel() {
        // The unit type from the intent picks the header: bookmarks use the bookmark-maps theme
        // keys with title and subject text, tours add a visited flag and a header mode derived
        // from the tour id, and other types use the default.
        UnitItem unit = IntentExtras.readSource(getIntent());
        switch (unit.unitType) {
            case UNIT_BOOKMARK:
                return ScreenViewFactory.createScreenView(
                        new NotificationCard.NotificationCardBuilder()
                                .backgroundColor("template.mobile2.bookmark.maps.screen.header.background.color")
                                .leftButton("template.mobile2.bookmark.maps.screen.header.button.left.type",
                                        "template.mobile2.bookmark.maps.screen.header.button.left.image")
                                .backgroundImage("template.mobile2.bookmark.maps.screen.header.background.image")
                                .titleText("template.mobile2.bookmark.maps.screen.header.title.text.content")
                                .titleStyle("template.mobile2.bookmark.maps.screen.header.title.text.style")
                                .subjectText("template.mobile2.bookmark.maps.screen.header.subject.text.content")
                                .subjectStyle("template.mobile2.bookmark.maps.screen.header.subject.text.style")
                                .build()
                );
            case UNIT_TOUR:
                boolean hasVisit = RulesHolder.getJsBridge().hasNotification(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
                String tourId = getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID");
                HeaderMode headerMode = bookmarkProvider.convert(tourId);
                return ScreenViewFactory.createScreenView(
                        new NotificationCard.NotificationCardBuilder()
                                .backgroundColor("template.mobile2.maps.header.background.color")
                                .leftButton("template.mobile2.maps.header.button.left.type", "template.mobile2.maps.header.button.left.image")
                                .backgroundImage("template.mobile2.maps.header.background.image")
                                .titleStyle("template.mobile2.maps.header.title.text.style")
                                .subjectStyle("template.mobile2.maps.header.subject.text.style")
                                .visited(hasVisit)
                                .headerMode(headerMode)
                                .build()
                );
            default:
                return super.createHeaderModel();
        }
    }

    @Override
    public final void setHeaderTitle(String title, String subject) {
        // Title and subject are parsed as HTML and appended into one spannable, each with its own
        // theme style and role, so that a single TextView shows both.
        SpannableStringBuilder text = new SpannableStringBuilder();

        TextStyle headerStyleTitle = ThemeRegistry.theme.getTextStyle("template.mobile2.maps.header.title.text.style");
        TextStyle headerStyleSubject = ThemeRegistry.theme.getTextStyle("template.mobile2.maps.header.subject.text.style");

        TextSpans.appendStyledText(text, HtmlUtils.toSpanned(title), headerStyleTitle, TextRole.TITLE);
        TextSpans.appendStyledText(text, HtmlUtils.toSpanned(subject), headerStyleSubject, TextRole.SUBTITLE);

        headerTitle.setText(text);
    }

    @Override
    public final void setMaps(List<MapSet> maps) {
        // The adapter's list is replaced in place and then notified, so the spinner keeps the same
        // adapter instance.
        mapSelector.setVisibility(View.VISIBLE);
        MapSelectorAdapter adapter = mapSelector.adapter;
        adapter.mapList.clear();
        adapter.mapList.addAll(maps);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showMap(final MapSet set) {
        // Rebuilds the whole screen for one set, in this order: selector, pager cards, markers,
        // then a new map load.
        mapSelector.setMapSelected(set);
        final org.f.a.b.c_2 dateTimeFormatter = org.f.a.b.c_2.a("EEEE d MMM");
        this.currentPois.clear();
        this.currentPois.addAll(set.layers);
        // Each layer becomes a card carrying the POI id and title from its tile source. The
        // description is empty unless fullscreen is on and the layer has a position; in that case
        // it reads "<br>start-end<br>date", with the end part left out when there is no end time.
        this.pager.setItems(CollectionUtils.transform(currentPois, new Converter<MapLayer, Poi>() {
            @Override
            public final Poi convert(MapLayer layer) {
                Poi poi = layer.source.tileSource;
                final StringBuilder date = new StringBuilder();

                if (fullscreen && layer.position != null) {
                    org.f.a.j startTime = layer.position.startTime;
                    org.f.a.j endTime = layer.position.endTime;
                    date.append("<br>");
                    date.append(ParisTimeFormatter.formatParisTime(startTime, org.f.a.b.j.SHORT));
                    if (endTime != null) {
                        date.append("-");
                        date.append(ParisTimeFormatter.formatParisTime(endTime, org.f.a.b.j.SHORT));
                    }
                    date.append("<br>");
                    date.append(startTime.d.d.a(dateTimeFormatter));
                }
                Poi.PublicationBuilder poiBuilder = new Poi.PublicationBuilder();
                poiBuilder.id = poi.id;
                poiBuilder.title = poi.title;
                poiBuilder.description = date.toString();
                return poiBuilder.build();
            }
        }));

        MapWrapperView wrapper = mapView;
        MapContent.Builder layerBuilder = new MapContent.Builder();
        // Markers are built from the same list as the pager cards, so cards and markers follow the
        // same layer order.
        layerBuilder.markers = CollectionUtils.transform(currentPois, poiMarkerFactory);
        // The set's tags are passed to the map content as its KML overlay.
        layerBuilder.kml = set.tags;
        MapContent markerLayer = new MapContent(layerBuilder);
        MapViewFactory mapFactory = mapMarkerFactory.convert(set.config);
        // Runs only after the new map has loaded. It fits the camera to the markers, then installs
        // the auto-hide listener (timed by an integer resource) and the marker/long-press
        // listener, and finally focuses the intent's POI.
        Runnable onMapLoaded = new Runnable() {
            @Override
            public final void run() {
                mapView.mapView.fitToMarkers();

                MapWrapperView view = mapView;
                io.calvaza.android.map.MapListener[] listeners = {
                        new AutoHideListener(getResources().getInteger(R.integer.initial_map_control_display_duration), mapSelector),
                        new MapListener()
                };
                view.setListener(new CompositeMapListener(Arrays.asList(listeners)));

                // focuses the POI passed in the intent, only once
                ItineraryPresenter itinerary = presenter;
                // The flag makes the intent's POI get focused only on the first load; later map
                // switches leave the focus alone.
                if (!itinerary.initialPoiShown && itinerary.initialPoiId != null) {
                    itinerary.view.focusPoi(itinerary.initialPoiId);
                    itinerary.view.applyExitAnimation();
                    itinerary.initialPoiShown = true;
                }
            }
        };
        // The previous map load is cancelled and its views are removed before the new one starts.
        // The loading view then stays visible until either the loaded action or the error action
        // runs.
        wrapper.mapProvider.unsubscribe();
        wrapper.mapWrapper.removeAllViews();
        ViewUtils.setVisibility(wrapper.loadingView, View.VISIBLE);
        ViewUtils.setVisibility(wrapper.errorView, View.GONE);
        wrapper.mapProvider = mapFactory.createMap(wrapper.getContext())
                .a(new MapLoadedAction(wrapper, markerLayer, onMapLoaded), new MapErrorAction(wrapper));

        // Logs a begin event for the newly shown set; nothing is sent if the set has no layers.
        logViewBegin();
    }

    /**
     * Handles map gestures: a marker tap focuses its POI, and a long press either clears the focus
     * or toggles the controls.
     */
    private final class MapListener extends NoOpMapListener {
        @Override
        public final void onMarkerSelected(MapWrapperView view, Marker marker) {
            // Focuses the tapped marker's POI and slides the pager into view.
            presenter.view.focusPoi(marker.id);
            presenter.view.applyExitAnimation();
        }

        @Override
        public final void onLongPress(MapWrapperView view) {
            // A long press with a focused item clears the focus and returns the pager to its saved
            // offset. Only a long press with nothing focused toggles the controls.
            if (mapView.mapView.hasFocusedItems()) {
                presenter.view.stopMapAnimation();
                presenter.view.restorePagerPosition();
                return;
            }
            // hides the map controls when they are visible, shows them otherwise
            MapWrapperView wrapper = mapView;
            if (!wrapper.controlsHidden) {
                wrapper.hideControls();
                return;
            }
            wrapper.showControls();
        }
    }

    @Override
    public final void focusPoi(String poiId) {
        // Keeps the pager card, the map focus and the camera in step for one POI id; marker taps,
        // pager focus changes and the initial POI all go through here.
        pager.setCurrentItem(poiId);
        mapView.setFocusOn(poiId);
        mapView.mapView.centerOnItem(poiId);
    }

    @Override
    public final void onItemSelected(View v, Object item, int position) {
        Poi poi = (Poi) item;
        // The event type depends on whether the screen was launched as a bookmark action; both
        // events carry the POI id.
        if (IntentExtras.isBookmarkAction(getIntent())) {
            ruleEngine.dispatch(new EventData(EventType.EVENT_MAP_SELECT_BOOKMARK, EventParameters.forIdentifier(poi.id)));
        } else {
            ruleEngine.dispatch(new EventData(EventType.EVENT_MAP_SELECT_POI, EventParameters.forIdentifier(poi.id)));
        }
    }

    @Override
    public final void onItemFocused(Object item) {
        Poi poi = (Poi) item;
        // Swiping the pager to a card focuses that POI on the map as well.
        presenter.view.focusPoi(poi.id);
    }

    @Override
    public final void applyExitAnimation() {
        // Slides the pager to zero translation over 250 ms, bringing it fully into view.
        AnimatorSet animatorSet = new AnimatorSet().setDuration(250L);
        animatorSet.playTogether(ObjectAnimator.ofFloat(pager, "translationX", 0f),
                ObjectAnimator.ofFloat(pager, "translationY", 0f));
        animatorSet.start();
    }

    @Override
    public final void restorePagerPosition() {
        AnimatorSet animatorSet = new AnimatorSet().setDuration(250L);
        animatorSet.playTogether(ObjectAnimator.ofFloat(pager, "translationX", savedTranslationX),
                ObjectAnimator.ofFloat(pager, "translationY", savedTranslationY));
        animatorSet.start();
    }

    @Override
    public final void stopMapAnimation() {
        // Clears the map focus only; restorePagerPosition moves the pager separately.
        mapView.mapView.clearFocus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the end event in onStop, so each time the screen returns to the foreground a
        // new begin is logged for the current POIs.
        logViewBegin();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (CollectionUtils.isNotEmpty(currentPois)) {
            StatisticsTracker analytics = Analytics.tracker;
            Event.EventBuilder event = new Event.EventBuilder();
            event.action = "end";
            event.category = "poi:map2d";
            analytics.track(event.tags(tourIdMapper.convert(currentPois)).build());
        }
    }

    private void logViewBegin() {
        if (CollectionUtils.isNotEmpty(currentPois)) {
            StatisticsTracker analytics = Analytics.tracker;
            Event.EventBuilder event = new Event.EventBuilder();
            event.action = "begin";
            event.category = "poi:map2d";
            analytics.track(event.tags(tourIdMapper.convert(currentPois)).build());
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the list screen with the same extras and the explore button hidden. It switches to
        // the bookmark-list action when this screen was opened as a bookmark action, slides the
        // new screen in from the bottom and passes it the slide-out animation to use when it
        // leaves.
        Intent intent = new Intent(this, PoiListActivity.class);
        IntentExtras.copyExtras(intent, getIntent());
        intent.putExtra("io.calvaza.app.intent.extra.HIDE_EXPLORE_BUTTON", true);
        if (IntentExtras.isBookmarkAction(getIntent())) {
            intent.setAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_LIST");
        }
        startActivity(
                intent.putExtra("io.calvaza.app.EXTRA_OUT_ANIMATION", R.anim.sliding_bottom_out),
                ActivityOptions.makeCustomAnimation(this, R.anim.sliding_bottom_in, R.anim.no_op).toBundle());
    }

    /**
     * Spinner listener that switches the shown map.
     */
    private final class MapSelectionListener implements AdapterView.OnItemSelectedListener {
        @Override
        public final void onItemSelected(final AdapterView<?> parent, final View v, final int position, final long id) {
            ItineraryPresenter itinerary = presenter;
            MapSet map = mapSelector.adapter.getMapAt(position);
            // A selection whose config name equals selectedMapId is ignored, so picking the
            // current map again does not rebuild it.
            if (!map.config.name.equals(itinerary.selectedMapId)) {
                itinerary.selectedMapId = map.config.name;
                // Focus is cleared and the pager restored before the new map is built.
                itinerary.view.stopMapAnimation();
                itinerary.view.restorePagerPosition();
                itinerary.view.showMap(map);
            }
        }

        @Override
        public final void onNothingSelected(final AdapterView<?> arg0) {
            // NOOP
        }
    }

    @Override
    public final void setBottomBarVisible(boolean show) {
        findViewById(R.id.map_bottom_bar).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setFullscreen(boolean fullscreen) {
        // Affects only the cards built by the next showMap; cards already shown keep their
        // description.
        this.fullscreen = fullscreen;
    }
}
