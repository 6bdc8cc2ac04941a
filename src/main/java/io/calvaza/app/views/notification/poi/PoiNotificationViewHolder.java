/*
 * A holder for point-of-interest notification rows. create inflates the row layout. The
 * constructor finds the views, gives the image view a NotificationPrefs URL transformer, and reads
 * the theme's title format once. bind lets the base class fill the date, then, for a
 * PointOfInterest, fills the title, subtitle and image. It also shows or hides the locate and
 * details controls according to the landmark's action.
 */
package io.calvaza.app.views.notification.poi;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.rulesengine.engine.actions.capabilities.PerformActionCapability;
import io.calvaza.android.util.HtmlUtils;
import io.calvaza.app.helpers.format.NotificationPrefs;
import io.calvaza.app.domain.model.Landmark;
import io.calvaza.app.model.places.Place;
import io.calvaza.app.model.places.PointOfInterest;
import io.calvaza.app.domain.time.ParisTimeFormatter;
import io.calvaza.app.views.interaction.ViewBinder;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.notification.NotificationAdapter;
import io.calvaza.app.views.textview.UiTextView;

import org.f.a.b.j;

public final class PoiNotificationViewHolder extends NotificationAdapter.NotificationViewHolder {

    private final UiTextView titleView;
    private final UiTextView subjectView;
    private final UrlImageView imageView;
    private final View locateView;
    private final View detailsView;

    /**
     * May be empty; then the plain landmark title is shown without a date.
     */
    private final String titleFormat;

    /**
     * The last PointOfInterest bound; it is assigned only in bind.
     */
    private PointOfInterest currentItem;

    /**
     * Inflated against the parent for its layout params but not attached, since RecyclerView adds
     * row views itself.
     */
    public static NotificationAdapter.NotificationViewHolder create(final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new PoiNotificationViewHolder(inflater.inflate(R.layout.view_notification_poi_item, parent, false));
    }

    private PoiNotificationViewHolder(final View view) {
        super(view);

        titleView = (UiTextView) view.findViewById(R.id.notification_poi_title);
        subjectView = (UiTextView) view.findViewById(R.id.notification_poi_subject);
        locateView = view.findViewById(R.id.notification_poi_locate);
        detailsView = view.findViewById(R.id.notification_poi_details);

        imageView = (UrlImageView) view.findViewById(R.id.notification_poi_image);
        // Set once here, so every URL given to setUrl in bind passes through NotificationPrefs.
        imageView.setUrlTransformer(new NotificationPrefs());

        titleFormat = ThemeRegistry.theme.getString("template.mobile2.notification.screen.poi.title.text.content");
    }

    @Override
    public final void bind(final Place item) {
        super.bind(item);
        // Other Place types get only the date; the remaining views keep whatever a previous bind
        // put in this recycled holder.
        if (item instanceof PointOfInterest) {

            currentItem = (PointOfInterest) item;

            final Landmark landmark = currentItem.landmark;

            // Newlines are trimmed so the title fits a single row.
            CharSequence subject = HtmlUtils.trimNewlines(landmark.title);
            if (!TextUtils.isEmpty(titleFormat)) {
                final String datePart = ParisTimeFormatter.formatParisTime(currentItem.position.startTime, j.SHORT);
                // The format receives the title first and the date second, e.g. a format of "%1$s
                // (%2$s)" puts the time in brackets after the title.
                subject = String.format(titleFormat, subject, datePart);
            }
            titleView.setText(subject);

            subjectView.setText(HtmlUtils.trimNewlines(landmark.subtitle));
            imageView.setUrl(landmark.imageUrl);

            // Each control is visible only when the landmark's action supports it.
            ViewBinder.setVisible(locateView, PerformActionCapability.canLocate(landmark.action));
            ViewBinder.setVisible(detailsView, PerformActionCapability.hasDetails(landmark.action));
        }
    }
}
