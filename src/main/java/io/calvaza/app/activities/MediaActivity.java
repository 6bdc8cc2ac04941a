/*
 * Shows the media items passed in the launching intent in a swipeable pager, with a header and a
 * legend that slide out after a delay and toggle on tap. onCreate builds a PagePresenter from the
 * intent's media list and start index and subscribes it. Through the ItemListCallback methods,
 * showItems fills the pager and showPosition selects a page. Each later page change writes the
 * index back into the intent and refreshes the legend. Once showPosition has run, a page change
 * also records hide and show analytics events for image media. controlsHidden is shared by the
 * auto-hide task, the tap listener and both slide animations.
 */
package io.calvaza.app.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.event.Event;
import io.calvaza.android.util.HtmlUtils;
import io.calvaza.android.util.ViewUtils;
import io.calvaza.app.notification.NotificationCard;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.mappers.MediaItemMapper;
import io.calvaza.app.mappers.MediaUrlMapper;
import io.calvaza.app.ui.menu.ToolbarItem;
import io.calvaza.app.domain.model.Item;
import io.calvaza.app.content.media.MediaType;
import io.calvaza.app.presenter.PagePresenter;
import io.calvaza.app.presenter.PageLoadedAction;
import io.calvaza.app.presenter.EmptyPageAction;
import io.calvaza.app.presenter.ItemFetchFunc;
import io.calvaza.app.domain.view.ItemListCallback;
import io.calvaza.app.ui.TextSpans;
import io.calvaza.app.views.drawer.DrawerListeners;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.common.SimplePageChangeListener;
import io.calvaza.app.views.media.AssetImagePager;
import io.calvaza.app.views.media.factory.CompositeMediaViewFactory;
import io.calvaza.app.views.media.factory.ErrorViewFactory;
import io.calvaza.app.views.media.factory.PlaceholderImageViewFactory;
import io.calvaza.app.views.media.factory.VideoViewFactory;
import io.calvaza.app.views.textview.TextRole;

import java.util.Collections;
import java.util.List;

/**
 * This activity displays the media.
 *
 * It allows swiping the media and hides the header and the legend on tap.
 */
public class MediaActivity extends HeaderActivity implements ItemListCallback {

    private final TextStyle titleStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.medias.screen.title.panel.title.text.style");
    /**
     * Style for the category text written into the legend by updateLegend.
     */
    private final TextStyle subjectStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.medias.screen.title.panel.subject.text.style");

    private TextView legend;
    private View header;
    private AssetImagePager pager;


    private final Handler handler = new Handler();
    /**
     * True while header and legend are slid out; hideControls and showControls test it, so a
     * second call in the same state starts no animation.
     */
    private boolean controlsHidden;
    private PagePresenter presenter;
    /**
     * Starts as an empty list rather than null, and showItems replaces it; updateLegend and
     * onMediaSelected index into it by page position.
     */
    private List<Item> medias = Collections.emptyList();
    /**
     * Stays false until the first showPosition, so page changes before then emit no analytics
     * events.
     */
    private boolean mediaStarted;
    /**
     * The media whose show and hide events are tracked; it is null until the first tracked
     * selection, and both tracking methods skip null.
     */
    private Item currentMedia;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);

        header = findViewById(R.id.header);
        ((RelativeLayout.LayoutParams) header.getLayoutParams()).topMargin = 0;


        pager = (AssetImagePager) findViewById(R.id.pager);
        pager.setIndicator(findViewById(R.id.header_pager_indicator));
        pager.setMediaViewProvider(CompositeMediaViewFactory
                .of(new VideoViewFactory()
                        , new PlaceholderImageViewFactory()
                        , new ErrorViewFactory()));

        // The intent's index extra is kept up to date, the analytics selection is tracked and the
        // legend is refreshed on every page change.
        pager.addOnPageChangeListener(new IndexSavingListener());
        pager.addOnPageChangeListener(new MediaSelectionListener());
        pager.addOnPageChangeListener(new LegendUpdateListener());
        pager.setOnItemSelectedListener(new ToggleControlsListener());
        legend = (TextView) findViewById(R.id.media_legend);

        // Auto-hides the controls after the duration from resources; a tap removes this pending
        // task, so it cannot hide controls the user just toggled.
        handler.postDelayed(hideControlsTask, getResources().getInteger(R.integer.initial_media_control_display_duration));


        // The launching intent must carry the bundle extra with a "medias" list, or getBundleExtra
        // yields null and this throws; the start index defaults to 0 when the index extra is
        // absent.
        presenter = new PagePresenter(this
                , PoiModuleFactory.createPoiModule()
                , CollectionUtils.transform((List) getIntent().getBundleExtra("io.calvaza.android.rulesengine.intent.extra.BUNDLE").getSerializable("medias"), new MediaItemMapper())
                , getIntent().getIntExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", 0));
        // Subscribes the presenter to its medias; the subscription is released in onDestroy
        presenter.subscription = e.b_2.b(presenter.items).c(new ItemFetchFunc(presenter)).d()
                .a(new PageLoadedAction(presenter), new EmptyPageAction(presenter));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the presenter subscription set up in onCreate so that no callback reaches the
        // destroyed activity.
        presenter.subscription.unsubscribe();
    }

    @Override
    public final void showItems(List<Item> item) {
        // Kept so later page positions can be mapped back to their Item for the legend and for
        // tracking.
        medias = item;
        pager.setMediaUrls(CollectionUtils.transform(item, new MediaUrlMapper()));
    }

    @Override
    public final void showPosition(int position) {
        // True only when the started flag is absent or false; the flag is written to this
        // activity's intent right after, so later calls pass false to selectPage.
        boolean first = !getIntent().getBooleanExtra("io.calvaza.app.extra.MEDIA_HAS_BEEN_STARTED", false);
        pager.selectPage(position, first);
        getIntent().putExtra("io.calvaza.app.extra.MEDIA_HAS_BEEN_STARTED", true);
        // Set before onMediaSelected so the selection below is tracked. Page changes seen before
        // the first showPosition are not tracked.
        mediaStarted = true;
        updateLegend(position);
        onMediaSelected(position);
    }

    private void updateLegend(int position) {
        // position must index into medias. medias is empty until showItems runs, so an earlier
        // call throws IndexOutOfBoundsException.
        Item currentMedia2 = medias.get(position);
        SpannableStringBuilder text = new SpannableStringBuilder();
        // The category is parsed as HTML and appended with the subject style in the subtitle role.
        TextSpans.appendStyledText(text, HtmlUtils.toSpanned(currentMedia2.category), subjectStyle, TextRole.SUBTITLE);
        ViewUtils.setTextOrHide( legend, text);
    }

    /**
     * Tracks the change of the current media once the media has been started.
     */
    private void onMediaSelected(int position) {
        // Example: swiping from image A to image B emits media:hide labelled with A's url, then
        // stores B and emits media:show with B's url; a video on either side emits nothing for
        // that side.
        if(mediaStarted) {
            // Runs before currentMedia is replaced, so the hide event carries the outgoing media's
            // url.
            trackMediaHidden();
            currentMedia = medias.get(position);
            applyExitAnimation();
        }
    }

    /**
     * Tracks the current media as shown when it is an image.
     */
    private void applyExitAnimation() {
        if(currentMedia != null){
            // Only IMAGE media produce events; other media types are ignored.
            if(currentMedia.media.type == MediaType.IMAGE) {
                Event.EventBuilder builder = new Event.EventBuilder();
                builder.action = "media:show";
                builder.category = "poi:media";
                Analytics.tracker.track(builder.label(currentMedia.media.url).build());
            }
        }
    }

    /**
     * Tracks the current media as hidden when it is an image.
     */
    private void trackMediaHidden() {
        if(currentMedia != null){
            if(currentMedia.media.type == MediaType.IMAGE) {
                Event.EventBuilder builder = new Event.EventBuilder();
                builder.action = "media:hide";
                builder.category = "poi:media";
                Analytics.tracker.track(builder.label(currentMedia.media.url).build());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so leaving and returning to the screen records a hide and a show
        // for the current image.
        trackMediaHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume currentMedia is still null, so nothing is tracked until a media has
        // been selected.
        applyExitAnimation();
    }

    @Override
    public final DrawerListeners createHeaderModel() {
        NotificationCard.NotificationCardBuilder builder = new NotificationCard.NotificationCardBuilder()
                        .backgroundImage("template.mobile2.medias.screen.header.background.image")
                        .backgroundColor("template.mobile2.medias.screen.header.background.color")
                        .button(ToolbarItem.NavAction.BACK, "template.mobile2.medias.screen.header.button.close.image");
        // Marks the header as an overlay, which fits the pager sliding under it when the header is
        // hidden.
        builder.overlay = true;
        return ScreenViewFactory.createScreenView(builder.build());
    }

    /**
     * Hides the controls, sliding them out
     */
    private void hideControls(){
        if(!controlsHidden){
            controlsHidden = true;
            AnimatorSet animatorSet = new AnimatorSet();
            // Moves the legend down by its own height, as measured at this moment.
            Animator hide1 = ObjectAnimator.ofFloat(legend, "translationY", legend.getHeight());
            // Moves the header up by its bottom coordinate; with the top margin set to 0 in
            // onCreate, this puts it fully above the screen edge.
            Animator hide2 = ObjectAnimator.ofFloat(header, "translationY", -header.getBottom());
            animatorSet.playTogether(hide1, hide2);
            // Both views slide together over 250 ms.
            animatorSet.setDuration(250);
            animatorSet.start();
        }
    }

    /**
     * Shows the controls, sliding them back in
     */
    private void showControls(){
        if(controlsHidden){
            controlsHidden = false;
            AnimatorSet animatorSet = new AnimatorSet();
            // Animating translationY back to 0 returns both views to their laid-out positions.
            Animator hide = ObjectAnimator.ofFloat(legend, "translationY", 0);
            Animator header = ObjectAnimator.ofFloat(this.header, "translationY", 0);
            animatorSet.playTogether(hide, header);
            animatorSet.setDuration(250);
            animatorSet.start();
        }
    }

    /**
     * Task used to hide the controls
     */
        private Runnable hideControlsTask = new Runnable() {
            @Override
            public final void run() {
                hideControls();
            }
        };

    final class ToggleControlsListener implements ItemSelectedListener {

        @Override
        public final void onItemSelected(View nil, Object also, int nil2) {
            // Cancels the pending auto-hide first, so a tap that shows the controls is not undone
            // by the delayed task.
            handler.removeCallbacks(hideControlsTask);
            if (controlsHidden) {
                showControls();
            } else {
                hideControls();
            }
        }
    }

    /**
     * Forwards page changes to onMediaSelected; this does nothing while mediaStarted is false.
     */
    final class MediaSelectionListener extends SimplePageChangeListener {

        @Override
        public final void onPageSelected(int position) {
            onMediaSelected(position);
        }
    }

    final class LegendUpdateListener extends SimplePageChangeListener{


        @Override
        public final void onPageSelected(int position) {
            updateLegend(position);
        }

    }

    /**
     * Writes the selected page into the same intent extra that onCreate reads as the start index.
     */
    final class IndexSavingListener extends SimplePageChangeListener{
        @Override
        public final void onPageSelected(int position) {
            /** Saves the current page */
            getIntent().putExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", position);
        }
    }
}
