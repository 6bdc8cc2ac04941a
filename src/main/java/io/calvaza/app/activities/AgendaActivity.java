/*
 * Shows a list of events with a date header and previous and next buttons, driven by an
 * EventPresenter that calls back through the ScreenCallbacks methods here. The presenter is built
 * from bookmark and tour data modules, the tour id taken from the launching intent and the tour
 * languages. It pushes the header text, the date, the visibility of each button and the event
 * list. Button taps go back to the presenter as showPrevious or showNext. Item taps go to the
 * shared rules engine. Each event list goes to both the adapter and a NotificationScheduler, which
 * is cancelled when the activity is destroyed.
 */
package io.calvaza.app.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.rulesengine.RulesEngine2;
import io.calvaza.android.rulesengine.engine.command.link.ActionLinkParser;
import io.calvaza.android.util.HtmlUtils;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.agenda.AgendaAdapter;
import io.calvaza.app.header.HeaderMode;
import io.calvaza.app.factory.AppComponent;
import io.calvaza.app.factory.device.OrientationFactory;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.factory.repository.TourDataModuleFactory;
import io.calvaza.app.factory.header.ScreenViewFactory;
import io.calvaza.app.presenter.EventPair;
import io.calvaza.app.presenter.EventPresenter;
import io.calvaza.app.domain.view.ScreenCallbacks;
import io.calvaza.app.ui.TextSpans;
import io.calvaza.app.views.drawer.DrawerListeners;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.notification.NotificationScheduler;
import io.calvaza.app.views.textview.TextRole;

import java.util.List;

import org.f.a.b.c_2;
import org.f.a.f;

public class AgendaActivity extends HeaderActivity implements View.OnClickListener, AgendaAdapter.AgendaItemClickListener, ScreenCallbacks {

    /**
     * Taken from RulesHolder when the activity is constructed; the same engine handles item clicks
     * and is handed to the NotificationScheduler.
     */
    private final RulesEngine2 rulesEngine = RulesHolder.getRules();
    /**
     * Static, so it is created once and reused by every showDate call.
     */
    private static final c_2 dateFormat = c_2.a("EEEE d MMM");

    private TextView dateView;
    private TextView titleView;
    private UrlImageView previousButton;
    private UrlImageView nextButton;

    private NotificationScheduler notifications;
    private AgendaAdapter adapter;
    private EventPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda);
        // The overlay header lies below the status bar (HeaderActivity), so the content starts below both.
        View content = (View) findViewById(R.id.agenda).getParent();
        // Only the top padding grows, by the status bar height; the left, right and bottom padding
        // keep their layout values.
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop() + OrientationFactory.createOrientationState().getStatusBarHeight(),
                content.getPaddingRight(), content.getPaddingBottom());

        this.titleView = (TextView) findViewById(R.id.header_title);
        this.dateView = (TextView) findViewById(R.id.agenda_header_date);

        previousButton = ((UrlImageView) findViewById(R.id.agenda_header_prev));
        // Both header buttons share this listener, and onClick tells them apart by view id.
        previousButton.setOnClickListener(this);

        nextButton = (UrlImageView) findViewById(R.id.agenda_header_next);
        nextButton.setOnClickListener(this);

        ((UrlImageView) findViewById(R.id.agenda_header_prev)).
                setImageUrl(ImageUrlResolver.resolve(
                        ThemeRegistry.theme.getImageUrl("template.mobile2.pois.list.calendar.date.previous.image")));

        // The adapter gets this activity as its AgendaItemClickListener, so row taps come back to
        // onItemClick.
        adapter = new AgendaAdapter(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.agenda);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        this.presenter = new EventPresenter(this,
                PoiModuleFactory.createPoiBookmarkModule(),
                PoiModuleFactory.createBookmarkModule(),
                TourDataModuleFactory.createTourDataModule(),
                getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"),
                AppComponent.createTourLanguages().getTourLanguages());
        // Runs after the adapter is attached to the RecyclerView, because showEvents writes into
        // the adapter.
        presenter.loadEvents();

        // The scheduler's Handler is bound to the main looper, so the work it posts runs on the UI
        // thread.
        notifications = new NotificationScheduler(new Handler(getMainLooper()), rulesEngine);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the scheduler only after the superclass has finished its own teardown.
        notifications.cancel();
    }

    @Override
    public final DrawerListeners createHeaderModel() {
        return ScreenViewFactory.createPoiListHeader(true, HeaderMode.NONE);
    }

    @Override
    public final void setHeader(final String title, final String subtitle) {
        // Title and subtitle go into one spannable in that order, so both appear in the single
        // header_title view. Each part has its newlines trimmed first and gets its own theme style
        // and text role.
        final SpannableStringBuilder label = new SpannableStringBuilder();
        final TextStyle titleStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.maps.header.title.text.style");
        final TextStyle subtitleStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.maps.header.subject.text.style");
        TextSpans.appendStyledText(label, HtmlUtils.trimNewlines(title), titleStyle, TextRole.TITLE);
        TextSpans.appendStyledText(label, HtmlUtils.trimNewlines(subtitle), subtitleStyle, TextRole.SUBTITLE);
        titleView.setText(label);
    }

    @Override
    public final void showEvents(final List<EventPair> events) {
        // The adapter and the notification scheduler receive the same list, so the scheduled
        // notifications follow what is shown.
        adapter.update(events);
        notifications.update(events);
    }

    @Override
    public final void setPreviousVisible(final boolean visible) {
        // GONE, not INVISIBLE, so a hidden button takes up no room in the header.
        previousButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setNextVisible(final boolean visible) {
        nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showDate(f date) {
        // The text comes from date.a called with the shared dateFormat, and it replaces whatever
        // the date view showed before.
        final String s = date.a(dateFormat);
        dateView.setText(s);
    }

    @Override
    public void onClick(final View v) {
        // Clicks from any other view fall through both checks and are ignored.
        if (v.getId() == R.id.agenda_header_prev) {
            presenter.showPrevious();
        } else if (v.getId() == R.id.agenda_header_next) {
            presenter.showNext();
        }
    }

    @Override
    public final void onItemClick(final EventPair event) {
        // The dispatched event is keyed by the item's node id.
        rulesEngine.dispatch(ActionLinkParser.parse(event.item.publication.id));
    }
}
