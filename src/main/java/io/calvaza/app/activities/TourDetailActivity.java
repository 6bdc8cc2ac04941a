/*
 * Shows the detail screen for the tour whose id comes from the TOUR_ID intent extra, and drives
 * the bar that lets the user prepare, download, buy or start that tour. onCreate binds the views
 * and wires the click and scroll listeners, then builds a TourDetailPresenter that feeds data back
 * through the DetailView callbacks such as showTitles, showMedia and showDownloadSize. One
 * combined scroll listener turns the scroll position into header colour, header title visibility,
 * pager parallax, pager indicator alpha and the detaching of the audio player and action views.
 * The bottom bar holds five wrapper views, and showOnly slides in the chosen one after sliding the
 * others out. Buying uses a pending intent started with request code 808, whose OK result makes
 * the presenter refresh.
 */
package io.calvaza.app.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.manager.tourdata.cursor.ExistsMapper;
import io.calvaza.android.manager.tourdata.matcher.PoiMapMatcher;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.player.audio.data.TrackData;
import io.calvaza.android.media.audio.view.BasePlayerView;
import io.calvaza.android.rulesengine.RulesEngine2;
import io.calvaza.android.rulesengine.engine.action.factory.MediaActions;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.EventData;
import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.android.rulesengine.engine.params.EventParameters;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.activity.ScreenTracked;
import io.calvaza.android.statistics.activity.TrackedScreen;
import io.calvaza.android.statistics.event.Event;
import io.calvaza.android.util.HtmlUtils;
import io.calvaza.android.util.LayoutUtils;
import io.calvaza.android.util.ViewUtils;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.activities.lifecycle.OrientationLocker.OrientationLocked;
import io.calvaza.app.conditions.CanSaveTourCondition;
import io.calvaza.app.factory.AppComponent;
import io.calvaza.app.factory.DataFactory;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.factory.repository.SettingsModuleFactory;
import io.calvaza.app.factory.updater.OrderModuleFactory;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.factory.device.OrientationFactory;
import io.calvaza.app.factory.device.ScreenStateFactory;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.format.size.DownloadSizeFormatter;
import io.calvaza.app.mapping.DisplaySizeMapper;
import io.calvaza.app.notification.NotificationCard;
import io.calvaza.app.data.ActionSource;
import io.calvaza.app.data.RuleGuardedTourRepository;
import io.calvaza.app.data.TourInfoRepository;
import io.calvaza.app.repository.lookup.TourLookupRepository;
import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.domain.model.TourKey;
import io.calvaza.app.model.flags.Flag;
import io.calvaza.app.model.orientation.Orientation;
import io.calvaza.app.ui.menu.ToolbarItem;
import io.calvaza.app.tour.presenter.detail.TourDetailPresenter;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.domain.view.DetailView;
import io.calvaza.app.ui.ClickListeners;
import io.calvaza.app.ui.TextSpans;
import io.calvaza.app.views.ProgressIndicatorView;
import io.calvaza.app.views.action.UiActionView;
import io.calvaza.app.views.drawer.DrawerListeners;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.listeners.ScrollListeners;
import io.calvaza.app.views.listeners.scroll.HeaderScrollListener;
import io.calvaza.app.views.listeners.scroll.OrientationScrollListener;
import io.calvaza.app.views.listeners.text.description.TourDescriptionListener;
import io.calvaza.app.views.media.AssetImagePager;
import io.calvaza.app.views.textview.TextRole;
import io.calvaza.app.views.textview.collapsible.CollapsibleTextView;
import io.calvaza.app.views.textview.collapsible.ShowMoreButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

@OrientationLocked @TrackedScreen(name = "tour:details") public class TourDetailActivity extends HeaderActivity   implements ScreenTracked   , DetailView 
{

    /**
     * Read once, when the class loads. showOnly slides hidden bar wrappers down by this distance.
     */
    private static final float tourBarHeight = AppContext.getResources().getDimension(R.dimen.tour_bar_height);
    final private ActionSource purchaseService = ActionSource.INSTANCE;
    /**
     * Turns a TourKey into the TrackData that showAudio gives to both audio players.
     */
    final private Converter<TourKey, TrackData> tourCache = DataFactory.createTrackDataConverter("tour:details");
    /**
     * Turns each pager MediaItem into the rules-engine Media used to build tourEvents.
     */
    final private Converter<MediaItem, Media> ruleCache = DataFactory.createMediaConverter(null, null);
    final private Converter<Long, String> downloadSizeFormatter = new DownloadSizeFormatter(ThemeRegistry.theme, new DisplaySizeMapper());
    final private RulesEngine2 rulesEngine = RulesHolder.getRules();
    /**
     * Created on the thread that creates the activity, which is the main thread, so the delayed
     * showStartingRunnable runs on the UI thread.
     */
    final private Handler handler = new Handler();


    final private View.OnClickListener downloadListener = new DownloadClickListener();

    final private View.OnClickListener purchaseListener = new PurchaseClickListener();

    final private View.OnClickListener startListener = new StartTourClickListener();

    private ViewGroup header;

    private AssetImagePager pager;

    private TextView headerTitle;

    private View headerBackground;

    private ScrollView scrollView;

    private TextView tourTitle;

    private TextView tourSubject;

    private CollapsibleTextView tourDescription;


    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Holds the bar transition that is running now, so showOnly can cancel it before starting the
     * next one. It starts as an empty set so the first cancel has an object to act on.
     */
    private AnimatorSet currentAnimation = new AnimatorSet();

    private View tourPagerPlaceholder;

    /**
     * Kept parallel to the pager items: showMedia rebuilds it from the same list passed to the
     * pager, so index i here matches page i.
     */
    private List<Media> tourEvents = new ArrayList<Media>();


    private ItemSelectedListener<MediaItem> pagerSelectionListener = new ItemSelectedListener<MediaItem>()
    {

        @Override
        public final void onItemSelected(View page, MediaItem value, int position)
        {
            // Sends the whole media list and the pager's current index, not the position argument,
            // so the rules engine opens the media at the page now shown.
            rulesEngine.dispatch(MediaActions.openMedia(tourEvents, pager.getCurrentItem()));
        }
    };


    private View tourPreparingWrapper;

    private View tourPagerPrevious;

    private View tourPagerNext;

    private View tourStartingWrapper;

    private View tourDownloadingWrapper;

    private View tourPurchaseWrapper;

    private TextView tourPurchaseLabel;

    /**
     * Set only by showPurchase. PurchaseClickListener does nothing while this is null.
     */
    private Flag tourPurchaseInfo;

    private View tourDownloadWrapper;

    private TextView tourDownloadLabel;

    private ProgressIndicatorView downloadProgress;

    private SwitchCompat saveSwitch;

    private BasePlayerView audioPlayer;

    private BasePlayerView audioPlayerDetached;

    private UiActionView actionView;

    private UiActionView actionViewDetached;

    /**
     * Slides the "starting" wrapper up to its resting place. StartTourClickListener posts it with
     * a one second delay. onPause removes it if it is still pending, and onStop pushes the wrapper
     * down again by its own height.
     */
    private Runnable showStartingRunnable = new Runnable()
    {
        @Override
        public final void run()
        {

            ObjectAnimator progress = ObjectAnimator.ofFloat(tourStartingWrapper, "translationY", 0);

            progress.setDuration(250);

            progress.start();
        }
    };

    private TextView saveTourHint;

    private View tourStartWrapper;

    private View tourStartLabel;

    private View tourStartIcon;

    private TourDetailPresenter presenter;

    /**
     * Starts as a no-op so PurchaseClickListener can always unsubscribe the previous purchase
     * request before it makes a new one.
     */
    private Subscription purchaseSubscription = new NoopSubscription();


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tour_detail);

        header = (ViewGroup) findViewById(R.id.header);

        headerBackground = findViewById(R.id.header_background);

        scrollView = (ScrollView) findViewById(R.id.tour_scroll_view);

        tourPagerPlaceholder = findViewById(R.id.tour_pager_placeholder);

        tourPagerPrevious = findViewById(R.id.tour_pager_previous);

        tourPagerNext = findViewById(R.id.tour_pager_next);

        pager = (AssetImagePager) findViewById(R.id.pager);

        // The same indicator view is looked up again by PagerIndicatorScrollListener, which fades
        // it as the page scrolls.
        pager.setIndicator(findViewById(R.id.header_pager_indicator));

        pager.setNavigationButtons(tourPagerPrevious, tourPagerNext);

        pager.setOnItemSelectedListener(pagerSelectionListener);

        saveTourHint = (TextView) findViewById(R.id.save_tour_hint);

        saveSwitch = (SwitchCompat) findViewById(R.id.tour_save_switch);

        saveSwitch.setOnCheckedChangeListener(new SaveSwitchListener());

        // the save controls stay hidden until the saved state is known
        for (View view : new View[]{saveSwitch, saveTourHint})
        {
            view.setScaleX(0);

            view.setScaleY(0);
        }

        headerTitle = (TextView) header.findViewById(R.id.header_title);

        tourTitle = (TextView) findViewById(R.id.tour_title);

        tourSubject = (TextView) findViewById(R.id.tour_subject);

        tourDescription = (CollapsibleTextView) findViewById(R.id.tour_description);
        tourDescription.setShowMoreButton((ShowMoreButton) findViewById(R.id.tour_description_expand));

        // The description listener is keyed by the tour id from the intent, the same extra used
        // everywhere else in this activity.
        tourDescription.setListener(new TourDescriptionListener(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID")));


        audioPlayer = (BasePlayerView) findViewById(R.id.audio_player);

        audioPlayerDetached = (BasePlayerView) findViewById(R.id.audio_player_detached);


        actionView = (UiActionView) findViewById(R.id.action_view);

        actionViewDetached = (UiActionView) findViewById(R.id.action_view_detached);

        tourPreparingWrapper = findViewById(R.id.tour_preparing_wrapper);

        tourStartingWrapper = findViewById(R.id.tour_starting_wrapper);

        tourPurchaseWrapper = findViewById(R.id.tour_purchase_wrapper);

        tourPurchaseLabel = (TextView) findViewById(R.id.tour_purchase_label);

        tourDownloadWrapper = findViewById(R.id.tour_download_wrapper);

        tourDownloadLabel = (TextView) findViewById(R.id.tour_download_label);

        downloadProgress = (ProgressIndicatorView) findViewById(R.id.tour_downloading_progress);

        tourDownloadingWrapper = findViewById(R.id.tour_downloading_wrapper);

        tourStartWrapper = findViewById(R.id.tour_start_wrapper);

        tourStartLabel = findViewById(R.id.tour_start_label);

        tourStartIcon = findViewById(R.id.tour_start_icon);

        // Each action gets both its label and its icon as tap targets, so either one triggers the
        // same listener.
        ClickListeners.setClickListeners(downloadListener, tourDownloadLabel, findViewById(R.id.tour_download_icon));

        ClickListeners.setClickListeners(purchaseListener, tourPurchaseLabel, findViewById(R.id.tour_purchase_icon));

        ClickListeners.setClickListeners(startListener, tourStartLabel, tourStartIcon);

        // Four listeners run only in portrait. The two HeaderScrollListeners pair each inline view
        // with its detached copy, the audio player and the action view. They get the header only
        // when the header model enables it, which createHeaderModel does only in portrait, and
        // null otherwise. createHeaderModel builds a new model on each call.
        scrollListener = ScrollListeners.combine(new ViewTreeObserver.OnScrollChangedListener[]{OrientationScrollListener.forOrientation(Orientation.PORTRAIT, new HeaderColorScrollListener()), OrientationScrollListener.forOrientation(Orientation.PORTRAIT, new PagerIndicatorScrollListener()), OrientationScrollListener.forOrientation(Orientation.PORTRAIT, new HeaderTitleScrollListener()), OrientationScrollListener.forOrientation(Orientation.PORTRAIT, new PagerParallaxScrollListener()), new HeaderScrollListener(scrollView, createHeaderModel().navigator.isHeaderEnabled() ? header : null, audioPlayer, audioPlayerDetached), new HeaderScrollListener(scrollView, createHeaderModel().navigator.isHeaderEnabled() ? header : null, actionView, actionViewDetached)
        {
            @Override
            public final boolean canAnimate()
            {
                // The action view detaches only while the inline audio player is not visible,
                // which is until showAudio makes it visible, so the two detached views never
                // animate for the same scroll.
                return super.canAnimate() && audioPlayer.getVisibility() != View.VISIBLE;
            }
        }});

        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        // Runs once the first layout is ready and then removes itself. The first pass may cancel a
        // frame so the pager wrapper can be resized.
        scrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public final boolean onPreDraw()
            {

                View pagerWrapper = findViewById(R.id.tour_pager_wrapper);

                // A zero height means the wrapper has not been sized yet. It is made as tall as
                // the scroll view is wide, giving a square pager area, and returning false drops
                // this frame so the next pass sees the new height.
                if (pagerWrapper != null && pagerWrapper.getHeight() == 0)
                {

                    pagerWrapper.getLayoutParams().height = scrollView.getWidth();

                    pagerWrapper.requestLayout();

                    return false;
                }

                if (createHeaderModel().navigator.isHeaderEnabled())
                {
                    // The detached player and action view are pushed down to the header's bottom
                    // edge so they sit just below the header and are not covered by it.
                    audioPlayerDetached.setTranslationY(header.getBottom());
                    actionViewDetached.setTranslationY(header.getBottom());
                }

                // Resets the scroll to the top and calls the combined listener once, so header
                // colour, title, parallax and indicator start in their scroll-zero state before
                // the first draw.
                scrollView.scrollTo(0, 0);

                scrollListener.onScrollChanged();

                scrollView.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });

        // The repository that loads tour info is wrapped in a rule-guarded repository, and the
        // tour id comes from the intent. start runs last, after every view field is bound, because
        // the DetailView methods it may call write to those fields.
        presenter = new TourDetailPresenter(this, PoiModuleFactory.createPoiBookmarkModule(), new RuleGuardedTourRepository(RulesHolder.getJsBridge(), new TourInfoRepository(TourDataComponents.createTourDataRepository(), new PoiMapMatcher(TourDataComponents.database(), new ExistsMapper()), TourDataComponents.sourceTransformer)), new CanSaveTourCondition(AppComponent.settings()), SettingsModuleFactory.createSettingsModule(), DataFactory.poiLoader(), new TourLookupRepository(TourDataComponents.graphSource, ActionSource.INSTANCE), getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
        presenter.start();
    }


    @Override
    public void onPause()
    {
        super.onPause();

        // Sends the tour id to a newly created order module each time the screen pauses.
        OrderModuleFactory.createOrderModule().onMessage(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));

        // Undoes the disabling done by StartTourClickListener, so the start controls work again
        // when the user comes back to this screen.
        ViewUtils.setEnabledAll(true, new View[]{tourStartWrapper, tourStartLabel, tourStartIcon});

        handler.removeCallbacks(showStartingRunnable);
    }


    @Override
    public void onStop()
    {
        super.onStop();

        tourStartingWrapper.clearAnimation();

        // Pushes the "starting" wrapper down by its own height, so showStartingRunnable can slide
        // it in again after the next start tap.
        tourStartingWrapper.setTranslationY(tourStartingWrapper.getHeight());
    }


    @Override
    public void onDestroy()
    {

        super.onDestroy();

        // The presenter is stopped only here, so it stays active across pause and stop until the
        // activity is destroyed.
        presenter.stop();
    }


    @Override
    public final void showTitles(String title, String subtitle)
    {

        TextStyle titleStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.tours.detail.screen.header.title.text.style");

        TextStyle subtitleStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.tours.detail.screen.header.subject.text.style");

        SpannableStringBuilder tourTitle = new SpannableStringBuilder();

        // The header title holds both texts in one spannable, title first and subtitle after it,
        // each with its own theme style. The body title and subject below get the same HTML text
        // without those styles.
        TextSpans.appendStyledText(tourTitle, HtmlUtils.toSpanned(title), titleStyle, TextRole.TITLE);

        TextSpans.appendStyledText(tourTitle, HtmlUtils.toSpanned(subtitle), subtitleStyle, TextRole.SUBTITLE);

        headerTitle.setText(tourTitle);

        this.tourTitle.setText(HtmlUtils.toSpanned(title));

        tourSubject.setText(HtmlUtils.toSpanned(subtitle));
    }


    @Override
    public final void showDescription(String value)
    {
        tourDescription.setText(HtmlUtils.trimNewlines(value));
    }


    @Override
    public final void showMedia(List<MediaItem> value)
    {

        // The placeholder shows only for an empty or missing list. Otherwise it is made INVISIBLE,
        // not GONE, so it keeps its space in the layout.
        tourPagerPlaceholder.setVisibility(CollectionUtils.isEmpty(value) ? View.VISIBLE : View.INVISIBLE);

        pager.setMediaUrls(value);

        tourEvents = CollectionUtils.transform(value, ruleCache);
    }


    @Override
    public final void showAudio(TourKey key)
    {

        // Making the inline player visible also turns off the action view's detach animation
        // through the canAnimate override in onCreate.
        audioPlayer.setVisibility(View.VISIBLE);

        TrackData value = tourCache.convert(key);

        // Both players get the same TrackData object, so the inline and detached copies show one
        // track.
        audioPlayer.setTrack(value);

        audioPlayerDetached.setTrack(value);
    }


    @Override
    public final void applyExitAnimation()
    {
        // Brings in the start bar, hiding the preparing, download, downloading and purchase
        // wrappers.
        showOnly(tourStartWrapper);
    }


    @Override
    public final void showDownloadSize(long value)
    {
        // The byte count is formatted by DownloadSizeFormatter using the theme, and the label is
        // updated before the download bar slides in.
        tourDownloadLabel.setText(downloadSizeFormatter.convert(value));

        showOnly(tourDownloadWrapper);
    }


    @Override
    public final void showPreparing()
    {
        showOnly(tourPreparingWrapper);
    }


    @Override
    public final void showDownloadProgress(long downloaded, long total)
    {

        // The float cast avoids integer division. For example, 50 of 200 gives 0.25, where long
        // division would give 0.
        downloadProgress.setProgressWithAnimation((float) downloaded / total);

        // showOnly is called only while the wrapper's translation, truncated to an int, equals its
        // own height. Repeated progress updates therefore do not restart the bar transition once
        // the downloading wrapper has moved.
        if ((int) tourDownloadingWrapper.getTranslationY() == tourDownloadingWrapper.getHeight())
        {
            showOnly(tourDownloadingWrapper);
        }
    }


    @Override
    public final void trackDownloadError()
    {
        Event.EventBuilder downloadError = new Event.EventBuilder();

        downloadError.action = "download_error";

        downloadError.category = "tour:details";

        // Logged under the same "tour:details" category as the screen, with the tour id as the
        // label.
        Analytics.tracker.track(downloadError.label(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID")).build());
    }


    @Override
    public final void showPurchase(Flag info)
    {

        // Stored so the purchase click knows a purchase is on offer.
        tourPurchaseInfo = info;


        String purchaseButton = ThemeRegistry.theme.getText("template.mobile2.tours.start.button.purchase.text.content");

        // If the theme has no purchase text, the label keeps whatever text it had and only the bar
        // switches.
        if (purchaseButton != null)
        {
            // The theme text is a template whose placeholder is filled with the flag's label.
            tourPurchaseLabel.setText(TextSpans.fillPlaceholder(purchaseButton, info.label));
        }

        showOnly(tourPurchaseWrapper);
    }


    @Override
    public final void showActions(String actionsId)
    {

        // Only the inline action view is made visible. The detached one is bound the same way, and
        // its showing is left to its HeaderScrollListener.
        actionView.setVisibility(View.VISIBLE);

        actionView.bind(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"), actionsId);

        actionViewDetached.bind(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"), actionsId);
    }


    /**
     * Moves the bar to a single visible state. Every other wrapper slides down by tourBarHeight,
     * all at once over 250 ms, and then visibleView slides to 0 over another 250 ms, so a full
     * switch takes 500 ms. A view that is not one of the five wrappers leaves all five hidden.
     */
    private void showOnly(View visibleView)
    {

        List<View> allViews = Arrays.asList(tourPreparingWrapper, tourDownloadWrapper, tourDownloadingWrapper, tourStartWrapper, tourPurchaseWrapper);

        List<Animator> hideAnimations = new ArrayList<Animator>();

        for (View current : allViews)
        {
            if (current != visibleView)
            {
                hideAnimations.add(ObjectAnimator.ofFloat(current, "translationY", tourBarHeight));
            }
        }

        AnimatorSet hideAnimation = new AnimatorSet().setDuration(250);

        hideAnimation.playTogether(hideAnimations);

        ObjectAnimator first = ObjectAnimator.ofFloat(visibleView, "translationY", 0);

        ObjectAnimator showAnimation = first.setDuration(250);

        // Cancelling first stops a transition that is still running from fighting the new one over
        // the same translationY values.
        currentAnimation.cancel();

        currentAnimation = new AnimatorSet();

        currentAnimation.playSequentially(hideAnimation, showAnimation);

        currentAnimation.start();
    }


    @Override
    public final void setSaveChecked(boolean value)
    {


        // CompoundButton calls its OnCheckedChangeListener when the checked state changes, so a
        // change here also reaches SaveSwitchListener and presenter.saveTour.
        saveSwitch.setChecked(value);


        AnimatorSet animations = new AnimatorSet();

        // Grows the switch and its hint from the zero scale set in onCreate to full size, showing
        // them only once the saved state is known.
        animations.playTogether(ObjectAnimator.ofFloat(saveSwitch, "scaleX", 1), ObjectAnimator.ofFloat(saveSwitch, "scaleY", 1), ObjectAnimator.ofFloat(saveTourHint, "scaleX", 1), ObjectAnimator.ofFloat(saveTourHint, "scaleY", 1));

        animations.setDuration(250);

        animations.start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 808 is the request code of the purchase flow started below
        if (requestCode == 808 && resultCode == RESULT_OK)
        {

            // Results with any other request code, or results that are not OK, are ignored.
            presenter.refresh();
        }
    }


    @Override
    public final String[] tags()
    {
        // Gives screen tracking the tour id as this screen's only tag.
        return new String[]{getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID")};
    }


    @Override
    public final void requestLanguages()
    {
        // Removes the "kTourLanguages" entry from the settings of the tour-languages component.
        AppComponent.createTourLanguages().settings.remove("kTourLanguages");
    }


    final class SaveSwitchListener implements CompoundButton.OnCheckedChangeListener
    {


        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {

            // Each change of the switch, including one made by setSaveChecked, is passed to the
            // presenter.
            presenter.saveTour(isChecked);
        }
    }


    final class HeaderTitleScrollListener implements ViewTreeObserver.OnScrollChangedListener
    {

        /**
         * Remembers which side of the threshold the last scroll was on, so the fade animations run
         * only when the threshold is crossed, not on every scroll event.
         */
        boolean scrolledPastTitle = false;

        private boolean titleInitialized;

        private HeaderTitleScrollListener()
        {

        }


        @Override
        public final void onScrollChanged()
        {

            // The hidden start state is set lazily on the first scroll callback, which onPreDraw
            // fires once layout is done, so headerTitle.getHeight() is already measured.
            if (!titleInitialized)
            {

                titleInitialized = true;

                headerTitle.setAlpha(0);

                headerTitle.setTranslationY(-headerTitle.getHeight());
            }


            // The threshold is the subject's bottom minus header and toolbar heights. For example,
            // a bottom of 900, a header of 120 and a toolbar of 80 give 700: from scrollY 700 on,
            // the title slides into the header.
            if (scrollView.getScrollY() >= tourSubject.getBottom() - header.getHeight() - OrientationFactory.orientationState().getToolbarHeight())
            {
                if (!scrolledPastTitle)
                {
                    scrolledPastTitle = true;
                    headerTitle.animate().alpha(1).translationY(0).setDuration(250).start();
                }


            } else if (scrolledPastTitle)
            {
                scrolledPastTitle = false;
                headerTitle.animate().alpha(0).translationY(-headerTitle.getHeight()).setDuration(250).start();
            }
        }
    }


    final class PagerIndicatorScrollListener implements ViewTreeObserver.OnScrollChangedListener
    {
        private final View pagerIndicator;

        private PagerIndicatorScrollListener()
        {

            pagerIndicator = findViewById(R.id.header_pager_indicator);
        }


        @Override
        public final void onScrollChanged()
        {

            // Uses the same range as the parallax listener, from 0 to pager height minus header
            // height, but with the ends passed in the opposite order.
            float progress = LayoutUtils.normalizedProgress(scrollView.getScrollY(), pager.getHeight() - header.getHeight(), 0);

            pagerIndicator.setAlpha(progress);
        }
    }


    final class PagerParallaxScrollListener implements ViewTreeObserver.OnScrollChangedListener
    {

        private PagerParallaxScrollListener()
        {
        }


        @Override
        public final void onScrollChanged()
        {

            int scrollTo = 0;

            // The range ends when the pager's bottom reaches the header's bottom, at pager height
            // minus header height.
            int scrollFrom = pager.getHeight() - header.getHeight();

            float progress = LayoutUtils.normalizedProgress(scrollView.getScrollY(), scrollTo, scrollFrom);

            // For example, a 600 px pager at progress 0.5 moves down 150 px. The placeholder and
            // arrows move half that, 75 px, and fade to alpha 0.5.
            float pagerVerticalOffset = progress * pager.getHeight() / 2;

            pager.setTranslationY(pagerVerticalOffset);

            ViewUtils.setTranslationYAll(pagerVerticalOffset / 2, new View[]{
                    tourPagerPlaceholder, tourPagerPrevious, tourPagerNext});

            ViewUtils.setAlphaAll(1 - progress, tourPagerPlaceholder, tourPagerPrevious, tourPagerNext);
        }
    }


    final class HeaderColorScrollListener implements ViewTreeObserver.OnScrollChangedListener
    {

        private HeaderColorScrollListener()
        {
        }


        @Override
        public final void onScrollChanged()
        {

            // The header colour range runs from the scroll where the pager bottom meets header
            // plus toolbar, to the scroll where the tour title's top does.
            int scrollFrom = pager.getHeight() - header.getHeight() - OrientationFactory.orientationState().getToolbarHeight();

            int scrollTo = tourTitle.getTop() - header.getHeight() - OrientationFactory.orientationState().getToolbarHeight();

            float progress = LayoutUtils.normalizedProgress(scrollView.getScrollY(), scrollFrom, scrollTo);

            // The same progress is applied as alpha to both the navigator background colour and
            // the status bar colour, and it also sets the header background view's alpha, so all
            // three change together.
            int headerColor = LayoutUtils.applyAlpha(progress, createHeaderModel().navigator.getBackgroundColor());

            header.setBackgroundColor(headerColor);

            headerBackground.setAlpha(progress);

            int statusBarColor = LayoutUtils.applyAlpha(progress, createHeaderModel().navigator.getStatusBarColor());

            OrientationFactory.orientationState().setStatusBarColor(TourDetailActivity.this, statusBarColor);

        }
    }


    final class DownloadClickListener implements View.OnClickListener
    {
        private DownloadClickListener()
        {
        }


        @Override
        public final void onClick(View view)
        {
            // The presenter is told which option was chosen before the download is started, and
            // the tap is then logged as "download_begin".
            presenter.selectDownload();

            presenter.download();

            Event.EventBuilder event = new Event.EventBuilder();

            event.action = "download_begin";

            event.category = "tour:details";

            Analytics.tracker.track(event.label(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID")).build());
        }
    }


    final class PurchaseClickListener implements View.OnClickListener
    {
        private PurchaseClickListener()
        {
        }


        @Override
        public final void onClick(View view)
        {

            // Taps do nothing until showPurchase has stored purchase info.
            if (tourPurchaseInfo != null)
            {

                // Drops any earlier request that is still pending, so repeated taps do not launch
                // the purchase screen more than once.
                purchaseSubscription.unsubscribe();

                purchaseSubscription = purchaseService.getContentIntent().subscribe(new Action1<PendingIntent>()
                {
                    @Override
                    public final void call(PendingIntent value)
                    {

                        try
                        {
                            // Request code 808 ties this launch to onActivityResult, which
                            // refreshes the presenter on success.
                            startIntentSenderForResult(value.getIntentSender(), 808, null, 0, 0, 0);

                        } catch (IntentSender.SendIntentException e)
                        {
                            // the purchase screen could not be opened; nothing else to do
                        }
                    }
                });
            }
        }
    }


    final class StartTourClickListener implements View.OnClickListener
    {
        private StartTourClickListener()
        {
        }


        @Override
        public final void onClick(View view)
        {

            // Disables the start controls so further taps are ignored. onPause enables them again.
            ViewUtils.setEnabledAll(false, new View[]{tourStartWrapper, tourStartLabel, tourStartIcon});

            // After one second the "starting" wrapper slides in, unless onPause has removed the
            // pending runnable first.
            handler.postDelayed(showStartingRunnable, TimeUnit.SECONDS.toMillis(1));

            // Starting the tour is handed to the rules engine as a start-tour event carrying the
            // tour id.
            rulesEngine.dispatch(new EventData(EventType.EVENT_TOUR_START_TOUR, EventParameters.forIdentifier(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"))));

            Event.EventBuilder event = new Event.EventBuilder();

            event.action = "tour_begin";

            event.category = "tour:details";

            Analytics.tracker.track(event.label(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID")).build());
        }
    }


    @Override
    public final DrawerListeners createHeaderModel()
    {
        // Every header field is a theme key for this screen's header. The title and subtitle style
        // keys are the same ones that showTitles reads.
        NotificationCard.NotificationCardBuilder builder = new NotificationCard.NotificationCardBuilder().setBackgroundImage("template.mobile2.tours.detail.screen.header.background.image").setBackgroundColor("template.mobile2.tours.detail.screen.header.background.color").setButton(ToolbarItem.NavAction.BACK, "template.mobile2.tours.detail.screen.header.button.back.image").setTitleStyle("template.mobile2.tours.detail.screen.header.title.text.style").setSubtitleStyle("template.mobile2.tours.detail.screen.header.subject.text.style");
        // The header is enabled only in portrait, which also decides whether the
        // HeaderScrollListeners and onPreDraw use the header.
        builder.enabled = ScreenStateFactory.createScreenState().getOrientation() == Orientation.PORTRAIT;
        return ScreenViewFactory.createScreenView(builder.build());
    }

}
