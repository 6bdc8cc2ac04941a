/*
 * A RecyclerView adapter that shows Place items as notification rows. The view type is each
 * Place's PlaceType ordinal, which onCreateViewHolder maps back to a type; only POI has a holder,
 * and any other type throws. Every holder extends NotificationViewHolder, whose bind turns the
 * item id into a timestamp string for the date view. Subclasses add their own fields on top of
 * that.
 */
package io.calvaza.app.views.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.function.Converter;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.provider.CurrentTimeProvider;
import io.calvaza.android.util.ViewUtils;
import io.calvaza.app.tiles.timestamp.TimestampFormatter;
import io.calvaza.app.model.places.Place;
import io.calvaza.app.views.SelectableListAdapter;
import io.calvaza.app.views.notification.poi.PoiNotificationViewHolder;
import io.calvaza.app.views.textview.UiTextView;

public final class NotificationAdapter extends SelectableListAdapter {

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder below; the base
        // adapter's binding runs first.
        final NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
        super.onBindViewHolder(viewHolder, position);

        viewHolder.bind((Place) getItem(position));
    }

    @Override
    public final int getItemViewType(int position) {
        final Place item = (Place) getItem(position);
        // The ordinal round-trips: PlaceType.values()[ordinal] in onCreateViewHolder yields the
        // same type.
        return item.getType().ordinal();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Place.PlaceType type = Place.PlaceType.values()[viewType];
        switch (type) {
            case POI:
                return PoiNotificationViewHolder.create(parent);
            default:
                // Any Place type other than POI fails here, when its row is first created.
                throw new IllegalArgumentException("Unsupported view type: " + type);
        }
    }

    public static abstract class NotificationViewHolder extends RecyclerView.ViewHolder {

        private final UiTextView dateView;
        /**
         * Each holder owns its formatter, built from the current time provider and the active
         * theme.
         */
        private final Converter<Long, String> dateFormatter = new TimestampFormatter(new CurrentTimeProvider(), ThemeRegistry.theme);

        public NotificationViewHolder(final View itemView) {
            super(itemView);
            dateView = (UiTextView) itemView.findViewById(R.id.notification_date);
            // The separator color is applied once per holder at creation, not on every bind.
            ThemeRegistry.applier.applyColor(itemView.findViewById(R.id.notification_separator), "template.mobile2.notification.screen.separator.color");
        }

        public void bind(final Place item) {
            // The item id is passed to the formatter as the timestamp; ViewUtils.setTextOrHide
            // then fills the date view.
            final String date = dateFormatter.convert(item.getId());
            ViewUtils.setTextOrHide(dateView, date);
        }
    }

}
