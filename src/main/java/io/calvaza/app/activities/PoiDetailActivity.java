/*
 * Shows the detail screen for one point of interest: header, title, description, image pager,
 * audio player, action view, related points and bottom navigation. onCreate reads the tour and POI
 * ids from the launching intent, finds the views, wires scroll effects and button events, then
 * builds a TourDetailPresenter and subscribes it. The presenter then fills the screen through the
 * MainView callbacks (setHeaderTitles, setMedia, showAudio and the rest), each of which only
 * updates views. User actions either go back to the presenter (the go-to view) or are dispatched
 * as rules-engine events. All scroll effects read shared view geometry from scrollView, pager and
 * header, so those views must exist before the listeners fire.
 */
package io.calvaza.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.player.audio.data.TrackData;
import io.calvaza.android.media.audio.view.BasePlayerView;
import io.calvaza.android.rulesengine.RulesEngine2;
import io.calvaza.android.rulesengine.engine.action.factory.MediaActions;
import io.calvaza.android.rulesengine.engine.action.factory.PoiActions;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.android.statistics.activity.TrackedScreen;
import io.calvaza.android.statistics.activity.ScreenTracked;
import io.calvaza.android.util.HtmlUtils;
import io.calvaza.android.util.LayoutUtils;
import io.calvaza.android.util.ViewUtils;
import io.calvaza.app.activities.lifecycle.OrientationLocker;
import io.calvaza.app.factory.DataFactory;
import io.calvaza.app.factory.RemoteSourceFactory;
import io.calvaza.app.modules.conditions.DataSourceFactory;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.factory.repository.TourDataModuleFactory;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.factory.device.OrientationFactory;
import io.calvaza.app.factory.device.ScreenStateFactory;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.mapping.TourConverter;
import io.calvaza.app.mapping.MetadataCursorMapper;
import io.calvaza.app.ui.menu.ToolbarItem;
import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.domain.model.TourKey;
import io.calvaza.app.model.base.Group;
import io.calvaza.app.model.orientation.Orientation;
import io.calvaza.app.tour.detail.TourDetailPresenter;
import io.calvaza.app.domain.view.MainView;
import io.calvaza.app.notification.NotificationCard;
import io.calvaza.app.poimenu.PoiMenu;
import io.calvaza.app.repository2.DublinCoreDao;
import io.calvaza.app.ui.IntentExtras;
import io.calvaza.app.ui.ScrollViews;
import io.calvaza.app.ui.TextSpans;
import io.calvaza.app.views.action.UiActionView;
import io.calvaza.app.views.drawer.DrawerListeners;
import io.calvaza.app.views.media.AssetImagePager;
import io.calvaza.app.views.relations.RelatedPoiRecyclerView;
import io.calvaza.app.views.interaction.ViewBinder;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.listeners.ScrollListeners;
import io.calvaza.app.views.listeners.scroll.HeaderScrollListener;
import io.calvaza.app.views.listeners.scroll.OrientationScrollListener;
import io.calvaza.app.views.listeners.text.description.TourDescriptionListener;
import io.calvaza.app.views.textview.TextRole;
import io.calvaza.app.views.textview.UiTextView;
import io.calvaza.app.views.textview.collapsible.CollapsibleTextView;
import io.calvaza.app.views.textview.collapsible.ShowMoreButton;

import java.util.ArrayList;
import java.util.List;

@OrientationLocker.OrientationLocked
@TrackedScreen(name = "poi:detail")
public class PoiDetailActivity extends HeaderActivity implements View.OnClickListener, ScreenTracked, MainView {

	private TourDetailPresenter presenter;

	private ViewGroup header;
	private View headerBackground;
	private TextView headerTitle;
	private View headerRightButton;
	private TextView poiTitle;
	private TextView subject;
	private TextView eventTime;
	private CollapsibleTextView description;

	private BasePlayerView audioPlayer;
	private BasePlayerView audioPlayerDetached;
	private UiActionView actionView;
	private UiActionView actionViewDetached;
	private RelativeLayout accessibilityContainer;
	private UiTextView goToView;

	private ScrollView scrollView;
	private OnScrollChangedListener scrollListener;
	private View pagerPlaceholder;
	private View pagerPrevious;
	private View pagerNext;
	private AssetImagePager pager;
	private View relatedTitle;
	private RelatedPoiRecyclerView relatedPois;

	private View bottomBar;
	private View locateButton;
	private View previousButton;
	private View nextButton;

	/**
	 * Maps a tour key to the track both audio players play; its tag matches this screen's tracking
	 * name.
	 */
	private final Converter<TourKey, TrackData> audioSourceMapper = DataFactory.createTrackDataConverter("poi:detail");
	private final RulesEngine2 eventDispatcher = RulesHolder.getRules();

	/**
	 * Built in onCreate because it needs the tour and POI ids from the launching intent.
	 */
	private Converter<MediaItem, Media> eventMapper;
	/**
	 * Starts empty, not null, so a pager selection before setMedia dispatches an empty list.
	 */
	private List<Media> pagerItems = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_detail);
		// getStringExtra gives null for a missing extra, so an absent id reaches the converters,
		// listeners and presenter as null.
		eventMapper = DataFactory.createMediaConverter(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"), getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));

		header = (ViewGroup) findViewById(R.id.header);
		headerBackground = findViewById(R.id.header_background);
		headerRightButton = findViewById(R.id.header_right_button);
		// Kept hidden until applyExitAnimation shows it.
		headerRightButton.setVisibility(View.GONE);
		scrollView = (ScrollView) findViewById(R.id.poi_scroll_view);
		pagerPlaceholder = findViewById(R.id.poi_pager_placeholder);
		pagerPrevious = findViewById(R.id.poi_pager_previous);
		pagerNext = findViewById(R.id.poi_pager_next);
		pager = (AssetImagePager) findViewById(R.id.pager);
		pager.setIndicator(findViewById(R.id.header_pager_indicator));
		pager.setNavigationButtons(pagerPrevious, pagerNext);
		pager.setOnItemSelectedListener(pagerSelectedListener);

		headerTitle = (TextView) header.findViewById(R.id.header_title);
		poiTitle = (TextView) findViewById(R.id.poi_title);
		eventTime = (TextView) findViewById(R.id.poi_event_time);
		subject = (TextView) findViewById(R.id.poi_subject);
		description = (CollapsibleTextView) findViewById(R.id.poi_description);
		description.setShowMoreButton((ShowMoreButton) findViewById(R.id.poi_description_expand));
		description.setListener(new TourDescriptionListener(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID")));
		audioPlayer = (BasePlayerView) findViewById(R.id.audio_player);
		audioPlayerDetached = (BasePlayerView) findViewById(R.id.audio_player_detached);
		actionView = (UiActionView) findViewById(R.id.action_view);
		actionViewDetached = (UiActionView) findViewById(R.id.action_view_detached);
		relatedTitle = findViewById(R.id.poi_related_title);
		relatedPois = (RelatedPoiRecyclerView) findViewById(R.id.poi_related);
		relatedPois.setOnItemSelectedListener(relatedSelectedListener);

		accessibilityContainer = (RelativeLayout) findViewById(R.id.poi_description_accessibility);

		goToView = (UiTextView) findViewById(R.id.go_to);
		goToView.setOnClickListener(this);

		// The first four effects only run in portrait. The last two move each inline player or
		// action view and its detached copy, with the header passed only when the header model has
		// one.
		scrollListener = ScrollListeners.combine(
				OrientationScrollListener.forOrientation(Orientation.PORTRAIT, new HeaderColorScrollListener()),
				OrientationScrollListener.forOrientation(Orientation.PORTRAIT, new HeaderIndicatorScrollListener()),
				OrientationScrollListener.forOrientation(Orientation.PORTRAIT, new TitleFadeScrollListener()),
				OrientationScrollListener.forOrientation(Orientation.PORTRAIT, new PagerParallaxScrollListener()),
				new HeaderScrollListener(scrollView, createHeaderModel().navigator.hasHeader() ? header : null, audioPlayer, audioPlayerDetached),
				new HeaderScrollListener(scrollView, createHeaderModel().navigator.hasHeader() ? header : null, actionView, actionViewDetached) {
					@Override
					public boolean canAnimate() {
						// Blocks the action view's detached animation while the audio player is
						// shown, so only the player's listener moves views in that case.
						return super.canAnimate() && audioPlayer.getVisibility() != View.VISIBLE;
					}
				}
		);
		// Runs all effects once before any scroll happens, so the header, title and pager start in
		// the state that matches scroll position zero.
		scrollListener.onScrollChanged();
		scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
		ScrollViews.addPagerPreDrawListener(scrollView, findViewById(R.id.poi_pager_wrapper));
		// Scrolls to the top after the first draw and passes the combined listener so the effects
		// are applied again at that position.
		ScrollViews.scrollToTopWhenDrawn(scrollView, scrollListener);

		// Another header model is built here; each call reads the current orientation, so this
		// check follows the same portrait rule as the header itself.
		if (createHeaderModel().navigator.hasHeader()) {
			ScrollViews.addDetachedViewsPreDrawListener(scrollView, header, audioPlayerDetached, actionViewDetached);
		}

		bottomBar = findViewById(R.id.poi_bottom_bar);
		locateButton = findViewById(R.id.poi_locate);
		previousButton = findViewById(R.id.poi_previous);
		nextButton = findViewById(R.id.poi_next);
		// Previous and next send the current POI id, leaving the choice of neighbour to whatever
		// handles the event.
		ViewBinder.bind(previousButton, new EventData(EventType.EVENT_POI_PREVIOUS_POI, EventParameters.forIdentifier(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"))));
		ViewBinder.bind(nextButton, new EventData(EventType.EVENT_POI_NEXT_POI, EventParameters.forIdentifier(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"))));
		// A screen opened as a bookmark action shows the bookmark map for this POI; any other
		// launch uses the plain locate action.
		if (IntentExtras.isBookmarkAction(getIntent())) {
			ViewBinder.bind(locateButton, new EventData(EventType.EVENT_BOOKMARK_MAP, EventParameters.forIdentifier(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"))));
		} else {
			ViewBinder.bind(locateButton, PoiActions.locate(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID")));
		}

		// The presenter gets the view, data modules, source and ids; it is created last, so every
		// view it updates through the MainView methods has already been found.
		presenter = new TourDetailPresenter(this,
				RemoteSourceFactory.createEntryRemoteSource(),
				PoiModuleFactory.createBookmarkModule(),
				PoiModuleFactory.createPoiListModule(),
				TourDataModuleFactory.createTourDataModule(),
				new DublinCoreDao(TourDataComponents.database(), new MetadataCursorMapper()),
				DataSourceFactory.createSource(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID")),
				IntentExtras.readSource(getIntent()),
				getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"),
				new TourConverter(),
				getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"),
				PoiModuleFactory.createPoiBookmarkModule()
		);
		// From here the presenter drives the screen by calling back into the MainView methods
		// below.
		presenter.subscribeToDetailObservable();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the presenter's subscriptions so no callback reaches views of a destroyed
		// activity.
		presenter.subscriptions.unsubscribe();
	}

	@Override
	public final DrawerListeners createHeaderModel() {
		NotificationCard.NotificationCardBuilder builder = new NotificationCard.NotificationCardBuilder().
				backButton(ToolbarItem.NavAction.BACK, "template.mobile2.pois.detail.screen.header.button.back.image").
						backgroundImage("template.mobile2.pois.detail.screen.header.background.image").
						backgroundColor("template.mobile2.pois.detail.screen.header.background.color").
						titleStyle("template.mobile2.pois.detail.screen.header.title.text.style").
						subtitleStyle("template.mobile2.pois.detail.screen.header.subject.text.style");
		builder.enabled = ScreenStateFactory.createScreenState().getOrientation() == Orientation.PORTRAIT;
		builder.badgeType = ToolbarItem.BadgeType.OVERFLOW_MENU;
		builder.buttonImage = ThemeRegistry.theme.string("template.mobile2.overflow.menu.button.image");
		return ScreenViewFactory.createScreenView(builder.build());
	}

	@Override
	public void setHeaderTitles(String title, String subtitle) {
		TextStyle titleStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.pois.detail.screen.header.title.text.style");
		TextStyle subjectStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.pois.detail.screen.header.subject.text.style");
		SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
		TextSpans.appendStyledText(titleBuilder, HtmlUtils.toSpanned(title), titleStyle, TextRole.TITLE);
		TextSpans.appendStyledText(titleBuilder, HtmlUtils.toSpanned(subtitle), subjectStyle, TextRole.SUBTITLE);
		headerTitle.setText(titleBuilder);
		poiTitle.setText(HtmlUtils.toSpanned(title));
		subject.setText(HtmlUtils.toSpanned(subtitle));
	}

	@Override
	public void setDescription(String text) {
		// Newlines are trimmed so the collapsible text's size isn't affected by blank lines around
		// the text.
		description.setText(HtmlUtils.trimNewlines(text));
	}

	@Override
	public void setMedia(List<MediaItem> urls) {
		// An empty or null list leaves the placeholder visible; otherwise it is made invisible but
		// keeps its space.
		pagerPlaceholder.setVisibility(CollectionUtils.isEmpty(urls) ? View.VISIBLE : View.INVISIBLE);
		pager.setMediaUrls(urls);
		// Keeps the rules-engine form of the media in the same order as the pager, so the pager's
		// current index selects the matching item in openMedia.
		pagerItems = CollectionUtils.transform(urls, eventMapper);
	}

	@Override
	public void showAudio(TourKey key) {
		// Only the inline player is made visible; the detached one gets the same track, and the
		// scroll listener decides which of the two is shown.
		audioPlayer.setVisibility(View.VISIBLE);
		TrackData track = audioSourceMapper.convert(key);
		audioPlayer.setTrack(track);
		audioPlayerDetached.setTrack(track);
	}

	@Override
	public void showRelatedPois(List<Group> poiNames) {
		// Queues the same scroll-to-top used in onCreate for the draw after the new items are laid
		// out, passing the listener so the scroll effects update for that position.
		ScrollViews.scrollToTopWhenDrawn(scrollView, scrollListener);
		relatedPois.setItems(poiNames);
		relatedTitle.setVisibility(View.VISIBLE);
		relatedPois.setVisibility(View.VISIBLE);
	}

	@Override
	public void setBottomNavigation(boolean locate, boolean next, boolean previous) {
		bottomBar.setVisibility(View.VISIBLE);
		locateButton.setVisibility(locate ? View.VISIBLE : View.GONE);
		nextButton.setVisibility(next ? View.VISIBLE : View.GONE);
		previousButton.setVisibility(previous ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showActionView(String text) {
		// As with the audio player, the inline view is shown and both copies are bound to the same
		// POI id and text.
		actionView.setVisibility(View.VISIBLE);
		actionView.bind(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"), text);
		actionViewDetached.bind(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"), text);
	}

	@Override
	public void applyExitAnimation() {
		headerRightButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void refreshHeader() {
		// Opens the POI menu for the current tour and POI ids.
		PoiMenu.show(this, getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"), getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
	}

	@Override
	public String[] tags() {
		String[] couple = new String[2];
		couple[0] = getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID");
		couple[1] = getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID");
		return couple;
	}

	@Override
	public void showAccessibilityButton() {
		// show only if the properties says so
		if (RulesHolder.getJsBridge().supportsAccessibilityMode(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"))) {
			accessibilityContainer.setVisibility(View.VISIBLE);
		}
	}

	public void onAccessibilityModeClick(View v){
		// Sends the description's current text, as set by setDescription, to ReaderActivity.
		Intent readIntent = new Intent(this, ReaderActivity.class);
		IntentExtras.putText(readIntent, description.getText());
		startActivity(readIntent);
	}

	@Override
	public void setEventTime(String time) {
		eventTime.setText(time);
	}

	@Override
	public void showGoTo() {
		goToView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// click on the 'go to'
		presenter.fireGoToEvent();
	}

	@Override
	public void openUrl(String url) {
		// The URL is handed to any app that handles ACTION_VIEW for it.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Opens the chosen related group by name, using the bookmark variant when the screen was
	 * opened as a bookmark action, like the locate button.
	 */
	private ItemSelectedListener<Group> relatedSelectedListener = new ItemSelectedListener<Group>() {
		@Override
		public void onItemSelected(View view, Group group, int position) {
			// open poi
			if (IntentExtras.isBookmarkAction(getIntent())) {
				eventDispatcher.dispatch(PoiActions.openBookmarkGroup(group.name));
			} else {
				eventDispatcher.dispatch(PoiActions.openGroup(group.name));
			}
		}
	};

	private ItemSelectedListener<MediaItem> pagerSelectedListener = new ItemSelectedListener<MediaItem>() {
		@Override
		public void onItemSelected(View view, MediaItem item, int position) {
			// The clicked item and position are ignored; pagerItems and the pager's current index
			// are dispatched, so the rules engine gets the whole set and where to start.
			eventDispatcher.dispatch(MediaActions.openMedia(pagerItems, pager.getCurrentItem()));
		}
	};

	/**
	 * Fades the header and status bar in as the title nears the header. At scroll 0 or less the
	 * proportion is 0, so header colour and status bar colour get alpha 0 and the background view
	 * is fully transparent.
	 */
	final class HeaderColorScrollListener implements OnScrollChangedListener {
		@Override
		public void onScrollChanged() {
			int scrollY = scrollView.getScrollY();
			float proportion;
			if (scrollY <= 0) {
				proportion = 0f;
			} else {
				// The range runs from where the pager's bottom meets the header to where the
				// title's top meets it, both offset by the action bar height.
				proportion = LayoutUtils.normalizedProgress(
						scrollY,
						pager.getHeight() - header.getHeight() - OrientationFactory.createOrientationState().getActionBarHeight(),
						poiTitle.getTop() - header.getHeight() - OrientationFactory.createOrientationState().getActionBarHeight());
			}
			int backgroundColor = LayoutUtils.applyAlpha(proportion, createHeaderModel().navigator.getBackgroundColor());
			header.setBackgroundColor(backgroundColor);
			headerBackground.setAlpha(proportion);
			int statusBarColor = LayoutUtils.applyAlpha(proportion, createHeaderModel().navigator.getStatusBarColor());
			OrientationFactory.createOrientationState().setStatusBarColor(PoiDetailActivity.this, statusBarColor);
		}
	}

	final class HeaderIndicatorScrollListener implements OnScrollChangedListener {
		/**
		 * Looked up once when the listener is built, which happens in onCreate after
		 * setContentView.
		 */
		private final View indicator = findViewById(R.id.header_pager_indicator);

		@Override
		public void onScrollChanged() {
			// The range is given from pager height minus header height down to zero, the reverse
			// of the order the parallax listener uses.
			float proportion = LayoutUtils.normalizedProgress(scrollView.getScrollY(), pager.getHeight() - header.getHeight(), 0);
			indicator.setAlpha(proportion);
		}
	}

	final class TitleFadeScrollListener implements OnScrollChangedListener {
		/**
		 * The title's height is only read on the first callback, which onCreate triggers directly
		 * before the scroll listener is registered.
		 */
		private boolean initialized;
		boolean headerVisible = false;

		@Override
		public void onScrollChanged() {
			if (!initialized) {
				initialized = true;
				headerTitle.setAlpha(0);
				headerTitle.setTranslationY(-headerTitle.getHeight());
			}
			// Shows the header title once the subject's bottom passes under the header. For
			// example, with subject bottom 900, header 200 and action bar 100, the title appears
			// at scrollY 600 or more.
			if (scrollView.getScrollY() >= subject.getBottom() - header.getHeight() - OrientationFactory.createOrientationState().getActionBarHeight()) {
				// headerVisible makes each animation start only when the threshold is crossed, not
				// on every scroll event past it.
				if (!headerVisible) {
					headerVisible = true;
					headerTitle.animate().alpha(1f).translationY(0).setDuration(250).start();
				}
			} else {
				if (headerVisible) {
					headerVisible = false;
					headerTitle.animate().alpha(0f).translationY(-headerTitle.getHeight()).setDuration(250).start();
				}
			}
		}
	}

	/**
	 * Moves the pager down at half scroll speed and the placeholder and arrows at a quarter, while
	 * fading those three out.
	 */
	final class PagerParallaxScrollListener implements OnScrollChangedListener {

		@Override
		public void onScrollChanged() {
			float proportion = LayoutUtils.normalizedProgress(scrollView.getScrollY(), 0, pager.getHeight() - header.getHeight());
			// For example, with a pager height of 600 and proportion 0.5, the pager moves 150
			// pixels; the placeholder and arrows move 75 and get alpha 0.5.
			float translation = pager.getHeight() * proportion / 2f;
			pager.setTranslationY(translation);
			ViewUtils.setTranslationYAll(translation / 2f, pagerPlaceholder, pagerPrevious, pagerNext);
			ViewUtils.setAlphaAll(1f - proportion, pagerPlaceholder, pagerPrevious, pagerNext);
		}
	}
}
