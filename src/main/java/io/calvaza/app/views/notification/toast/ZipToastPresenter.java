/*
 * Shows an overlay toast for a POI notification whose title can carry the start time of a matching
 * event. show fetches the Poi from the store and the Event from the event repository with the same
 * POI id, pairs them into a ZipToastData through the combining function, and builds the toast from
 * that pair. The layout, theme keys, close button and duration match the plain POI toast; only the
 * templated title differs.
 */
package io.calvaza.app.views.notification.toast;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import e.c.b_2;
import e.c.f;
import e.f_2;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.overlay.OverlayHandler;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;
import io.calvaza.android.util.HtmlUtils;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.activities.NotificationActivity;
import io.calvaza.app.data.model.Poi;
import io.calvaza.app.core.repository.EventRepository;
import io.calvaza.app.core.repository.store.AgendaStore;
import io.calvaza.app.domain.time.ParisTimeFormatter;
import io.calvaza.app.event.Event;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.factory.repository.TourDataModuleFactory;
import io.calvaza.app.ui.TextSpans;
import io.calvaza.app.views.textview.TextRole;

import org.f.a.j;

public final class ZipToastPresenter implements ToastPresenter {

    private final AgendaStore repository = PoiModuleFactory.createBookmarkModule();

    /**
     * Looked up with the POI id, not with a separate event id.
     */
    private final EventRepository tourData = TourDataModuleFactory.createTourDataModule();

    private final String titleTemplate;

    private TextStyle titleStyle;

    private TextStyle subjectStyle;

    private final int toastDuration;

    /**
     * Reads the same theme keys as the plain POI toast, so both share one title template, and here
     * that template has to suit a title followed by a time.
     */
    public ZipToastPresenter() {
        titleTemplate = ThemeRegistry.theme.getString("template.mobile2.notification.default.poi.title.text.content");
        titleStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.notification.default.poi.title.text.style");
        subjectStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.notification.default.poi.subject.text.style");
        toastDuration = AppContext.getResources().getInteger(R.integer.toast_default_duration);
    }

    @Override
    public void show(NotificationParams params) {
        // Neither lookup starts without an id.
        if (params == null || params.getPoiId() == null) {
            return;
        }

        // Combines the POI with its event before building the toast
        f_2.a(repository.getTour(params.getPoiId()),
                tourData.findById(params.getPoiId()),
                new f<Poi, Event, ZipToastData>() {
                    @Override
                    public ZipToastData a(Poi poi, Event event) {
                        // Keeps both results together so the toast code reads the POI and the
                        // event from one object.
                        return new ZipToastData(poi, event);
                    }
                })
                        .a(new b_2<ZipToastData>() {
                            @Override
                            @SuppressLint("InflateParams")
                            public void call(ZipToastData data) {
                                // Inflated without a parent view, which is why InflateParams is
                                // suppressed.
                                View content = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.toast_poi, null);

                                CharSequence title = HtmlUtils.trimNewlines(data.poi.title);

                                // With a template, the title is rebuilt from the trimmed
                                // poi.title and the event start time in Paris time. The first %s
                                // takes the title and the second the time, so "%s - %s" gives the
                                // title, a dash, then the time.
                                if (!TextUtils.isEmpty(titleTemplate)) {
                                    j time = data.details.startTime;
                                    String format = ParisTimeFormatter.formatParisTime(time, org.f.a.b.j.SHORT);
                                    // String.format throws when the template has more specifiers
                                    // than these two arguments and ignores extra arguments, so the
                                    // template should hold at most two; %s turns the trimmed title
                                    // into a plain String, so any spans on it are dropped.
                                    title = String.format(titleTemplate, HtmlUtils.trimNewlines(data.poi.title), format);
                                }

                                SpannableStringBuilder styledText = new SpannableStringBuilder();
                                // Title first, then subject, both in the one TextView.
                                TextSpans.appendStyledText(styledText, title, titleStyle, TextRole.TITLE);
                                TextSpans.appendStyledText(styledText, HtmlUtils.trimNewlines(data.poi.subject), subjectStyle, TextRole.SUBTITLE);

                                TextView contentView = (TextView) content.findViewById(R.id.poi_content);
                                contentView.setText(styledText);

                                View closeButton = content.findViewById(R.id.notification_close);
                                closeButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Dismisses through the same OverlayHandler instance that
                                        // shows the view below.
                                        OverlayHandler.getInstance().dismiss();
                                    }
                                });

                                // The view goes out with an intent for NotificationActivity and
                                // the duration read in the constructor.
                                OverlayHandler.getInstance().show(content, new Intent(AppContext.getContext(), NotificationActivity.class), toastDuration);
                            }
                        });
    }

    /**
     * Pair of the two lookup results; each field is final and set once in the constructor.
     */
    static final class ZipToastData {

        final Poi poi;

        /**
         * Holds the Event, whose startTime feeds the templated title.
         */
        final Event details;

        ZipToastData(final Poi poi, final Event details) {
            this.poi = poi;
            this.details = details;
        }
    }
}
