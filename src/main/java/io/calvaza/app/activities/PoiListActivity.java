/*
 * Shows a list of POIs for the tour or bookmark source named in the launching intent. onCreate
 * binds the views and hands this activity, as its view, to a TourDetailConfig built from bookmark,
 * agenda and remote stores plus intent extras; data and header text come back through the
 * overridden showPois and setHeaderText. Tapping a row dispatches a rules-engine action, and the
 * navigation button opens PoiMapActivity with the same extras. A "begin" analytics event is
 * tracked on start and each time a list is shown, and an "end" event on stop, both only while the
 * list is non-empty.
 */
package io.calvaza.app.activities;

import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.rulesengine.RulesEngine2;
import io.calvaza.android.rulesengine.engine.action.factory.PoiActions;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.StatisticsTracker;
import io.calvaza.android.statistics.event.Event;
import io.calvaza.android.util.HtmlUtils;
import io.calvaza.app.activities.lifecycle.OrientationLocker;
import io.calvaza.app.tour.TourRecord;
import io.calvaza.app.data.model.Poi;
import io.calvaza.app.model.units.UnitItem;
import io.calvaza.app.domain.view.PlayerView;
import io.calvaza.app.remote2.EntryRemoteSource;
import io.calvaza.app.core.repository.store.AgendaStore;
import io.calvaza.app.core.repository.store.BookmarkStore;
import io.calvaza.app.tour.detail.TourDetailConfig;
import io.calvaza.app.factory.DataFactory;
import io.calvaza.app.factory.RemoteSourceFactory;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.header.HeaderMode;
import io.calvaza.app.mapping.PoiIdsConverter;
import io.calvaza.app.notification.NotificationCard;
import io.calvaza.app.ui.IntentExtras;
import io.calvaza.app.ui.TextSpans;
import io.calvaza.app.views.drawer.DrawerListeners;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.poi.recyclerview.AbsPoiRecyclerView;
import io.calvaza.app.views.textview.TextRole;

import java.util.ArrayList;
import java.util.List;

@OrientationLocker.OrientationLocked
public class PoiListActivity extends HeaderActivity implements View.OnClickListener, PlayerView, ItemSelectedListener {

    /**
     * Every selection is dispatched through this engine, taken from RulesHolder when the activity
     * is constructed.
     */
    private final RulesEngine2 rulesEngine = RulesHolder.getRules();

    /**
     * Holds a copy of the last list passed to showPois, used only for analytics tags; it stays
     * empty until data arrives, so an onStart before loading tracks nothing.
     */
    private final List<Poi> pois = new ArrayList<>();
    /**
     * Turns the current list into the string array used as event tags.
     */
    private final Converter<List<Poi>, String[]> poiIdsConverter = new PoiIdsConverter();
    /**
     * Maps the tour id extra to the HeaderMode used for the tour header.
     */
    private final Converter<String, HeaderMode> tourCache = DataFactory.createHeaderModeConverter();

    private TextView headerTitle;
    private View navigationButton;
    private View progressView;

    private AbsPoiRecyclerView poiRecyclerView;

    /**
     * Created in onCreate; onDestroy calls it, so it must exist by then.
     */
    private TourDetailConfig presenter;

    @Override
    public final void onItemSelected(View view, Object item, int selectedPosition) {
        // The cast assumes the recycler view only holds Poi items.
        Poi selectedPoi = (Poi) item;

        // Lists opened from bookmarks open the bookmark group instead; the return keeps the plain
        // group action from also being dispatched.
        if (IntentExtras.isBookmarkAction(getIntent())) {
            rulesEngine.dispatch(PoiActions.openBookmarkGroup(selectedPoi.id));
            return;
        }

        rulesEngine.dispatch(PoiActions.openGroup(selectedPoi.id));
    }

    @Override
    public final DrawerListeners createHeaderModel() {
        UnitItem unit = IntentExtras.readSource(getIntent());

        // The header depends on the unit type in the intent.
        switch (unit.unitType) {

            case UNIT_TOUR:
                // The notification flag and the header mode are both looked up by the same TOUR_ID
                // extra.
                return ScreenViewFactory.createPoiListHeader(
                        RulesHolder.getJsBridge().hasNotification(
                                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID")),
                        tourCache.convert(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID")));

            case UNIT_BOOKMARK:
                // The bookmark header is configured entirely from bookmark-list template keys.
                return ScreenViewFactory.createScreenView(
                        new NotificationCard.NotificationCardBuilder()
                                .backgroundImage("template.mobile2.bookmark.list.screen.header.background.image")
                                .backgroundColor("template.mobile2.bookmark.list.screen.header.background.color")
                                .leftButton("template.mobile2.bookmark.list.screen.header.button.left.type",
                                        "template.mobile2.bookmark.list.screen.header.button.left.image")
                                .title("template.mobile2.bookmark.list.screen.header.title.text.content")
                                .titleStyle("template.mobile2.bookmark.list.screen.header.title.text.style")
                                .subtitle("template.mobile2.bookmark.list.screen.header.subject.text.content")
                                .subtitleStyle("template.mobile2.bookmark.list.screen.header.subject.text.style")
                                .build());

            // Any other unit type keeps the parent header.
            default:
                return super.createHeaderModel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_poi_list);

        headerTitle = (TextView) findViewById(R.id.header_title);
        progressView = findViewById(R.id.poi_list_progress);

        navigationButton = findViewById(R.id.list_navigation_button);
        // onClick matches by identity against this field.
        navigationButton.setOnClickListener(this);

        poiRecyclerView = (AbsPoiRecyclerView) findViewById(R.id.poi_list_recyclerview);
        poiRecyclerView.setOnItemSelectedListener(this);

        BookmarkStore poiBookmarkStore = PoiModuleFactory.createPoiBookmarkModule();
        AgendaStore bookmarkStore = PoiModuleFactory.createBookmarkModule();
        EntryRemoteSource remoteStore = RemoteSourceFactory.createEntryRemoteSource();

        // Reads the HIDE_EXPLORE_BUTTON extra, false when absent, and passes it to the presenter
        // as explorationEnabled.
        boolean explorationEnabled = getIntent().getBooleanExtra("io.calvaza.app.intent.extra.HIDE_EXPLORE_BUTTON", false);
        TourRecord filter = IntentExtras.readFilter(getIntent());
        UnitItem unit = IntentExtras.readSource(getIntent());

        // The presenter is started only after every view is bound, so its callbacks can use them.
        this.presenter = new TourDetailConfig(this, poiBookmarkStore, bookmarkStore, remoteStore, explorationEnabled, filter, unit);
        this.presenter.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.onDestroy();
    }

    @Override
    public final void showPois(List<Poi> pois) {
        // Once data arrives the progress indicator is removed for good.
        progressView.setVisibility(View.GONE);
        // Replacing rather than appending keeps the analytics tags equal to the list on screen.
        this.pois.clear();
        this.pois.addAll(pois);

        poiRecyclerView.setItems(pois);

        // Showing a new list tracks a fresh "begin" event, in addition to the one from onStart.
        sendListStatistics();
    }

    @Override
    public final void setHeaderText(String title, String subtitle) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        TextStyle textStyleTitle = ThemeRegistry.theme.getTextStyle("template.mobile2.pois.list.screen.header.title.text.style");
        TextStyle textStyleSubtitle = ThemeRegistry.theme.getTextStyle("template.mobile2.pois.list.screen.header.subject.text.style");

        // Title and subtitle go into one spannable, each with newlines trimmed and its own theme
        // style, so the single header view shows both.
        TextSpans.appendStyledText(builder, HtmlUtils.trimNewlines(title), textStyleTitle, TextRole.TITLE);
        TextSpans.appendStyledText(builder, HtmlUtils.trimNewlines(subtitle), textStyleSubtitle, TextRole.SUBTITLE);

        headerTitle.setText(builder);
    }

    @Override
    public final void applyExitAnimation() {
        View bottomBar = findViewById(R.id.list_bottom_bar);
        // Animates the bottom bar's translationY back to 0, its laid-out position, over 250 ms.
        ObjectAnimator.ofFloat(bottomBar, "translationY", 0).setDuration(250).start();
    }

    private void sendListStatistics() {
        // Nothing is tracked for an empty list, and the same check guards the "end" event in
        // onStop.
        if (CollectionUtils.isNotEmpty(pois)) {
            StatisticsTracker tracker = Analytics.tracker;
            Event.EventBuilder eventBuilder = new Event.EventBuilder();
            eventBuilder.action = "begin";
            eventBuilder.category = "poi:list";
            // Tags carry the POI ids, so begin and end events for one list share the same tags.
            tracker.track(eventBuilder.tags(poiIdsConverter.convert(pois)).build());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        sendListStatistics();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the "begin" event, tagged with the list as it is when the activity stops.
        if (CollectionUtils.isNotEmpty(pois)) {
            StatisticsTracker tracker = Analytics.tracker;
            Event.EventBuilder eventBuilder = new Event.EventBuilder();
            eventBuilder.action = "end";
            eventBuilder.category = "poi:list";
            tracker.track(eventBuilder.tags(poiIdsConverter.convert(pois)).build());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the navigation button is handled; other views reaching this listener are ignored.
        if (v == navigationButton) {
            Intent intent = new Intent(this, PoiMapActivity.class);
            // Copying the extras lets the map show the same source and filter as this list.
            IntentExtras.copyExtras(intent, getIntent());

            // The map is always opened with the explore button hidden.
            intent.putExtra("io.calvaza.app.intent.extra.HIDE_EXPLORE_BUTTON", true);
            // The bookmark action is carried over so the map stays in bookmark mode.
            if (IntentExtras.isBookmarkAction(getIntent())) {
                intent.setAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_LIST");
            }

            // The map slides in from the bottom while this screen stays still; the out-animation
            // extra gives the map the matching slide-out for when it closes.
            startActivity(
                    intent.putExtra("io.calvaza.app.EXTRA_OUT_ANIMATION", R.anim.sliding_bottom_out),
                    ActivityOptions.makeCustomAnimation(this, R.anim.sliding_bottom_in, R.anim.no_op).toBundle());
        }
    }
}
