/*
 * Shows a list of EventPair items as agenda rows in a RecyclerView. onCreateViewHolder inflates a
 * row and wraps it in a holder that keeps its four views and the click listener; onBindViewHolder
 * fills those views for one position and records the item on the holder, so a tap reports the item
 * the row shows at that moment. update swaps the whole list and redraws every row.
 */
package io.calvaza.app.agenda;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.presenter.EventPair;
import io.calvaza.app.domain.time.ParisTimeFormatter;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.textview.UiTextView;

import java.util.ArrayList;
import java.util.List;

import org.f.a.b.j;

@SuppressWarnings("WeakerAccess")
public final class AgendaAdapter extends RecyclerView.Adapter {

    /**
     * Keeps the row's views so that binding doesn't search the layout again, and acts as the click
     * handler for the whole row.
     */
    static final class AgendaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        UrlImageView flagView;
        UiTextView titleView;
        UiTextView timeView;
        UiTextView subjectView;
        private AgendaItemClickListener listener;
        /**
         * Set by onBindViewHolder each time the holder is reused; null until the first bind.
         */
        EventPair item;

        AgendaViewHolder(View itemView, AgendaItemClickListener listener) {
            super(itemView);
            // get the views
            this.timeView = (UiTextView) itemView.findViewById(R.id.agenda_item_time);
            this.titleView = (UiTextView) itemView.findViewById(R.id.agenda_item_title);
            this.subjectView = (UiTextView) itemView.findViewById(R.id.agenda_item_subject);
            this.flagView = (UrlImageView) itemView.findViewById(R.id.agenda_item_flag);

            this.listener = listener;
            // listen to click events
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            this.listener.onItemClick(this.item);
        }
    }

    /**
     * Receives the EventPair of the row that was tapped.
     */
    public interface AgendaItemClickListener {
        void onItemClick(EventPair item);
    }

    /**
     * Read by getItemCount and onBindViewHolder; update replaces the reference.
     */
    public List<EventPair> items = new ArrayList<>();
    private AgendaItemClickListener listener;

    public AgendaAdapter(AgendaItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws all rows, since no finer change is
     * known.
     */
    public final void update(List<EventPair> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View itemView = inflater.inflate(R.layout.view_agenda_row,
          parent, false);
        return new AgendaViewHolder(itemView, this.listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // The cast holds because onCreateViewHolder only ever creates AgendaViewHolder.
        AgendaViewHolder holder = (AgendaViewHolder) h;
        EventPair item = this.items.get(position);
        holder.item = item;

        String parisTime = ParisTimeFormatter.formatParisTime(item.entry.startTime, j.SHORT);
        // The holder's own params object is edited and set back; both branches set both rules,
        // because a recycled row still carries the rules from its previous bind.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.timeView.getLayoutParams();
        // With an end time the text takes three lines, start, a dash and end, e.g. "A\n-\nB";
        // without one the time view is aligned to the title container.
        if (item.entry.endTime != null) {
            parisTime = String.format("%s\n-\n%s", parisTime, ParisTimeFormatter.formatParisTime(item.entry.endTime, j.SHORT));
            params.addRule(RelativeLayout.CENTER_VERTICAL, 1);
            params.addRule(RelativeLayout.ALIGN_TOP, -1);
        } else {
            params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.agenda_title_container);
        }
        holder.timeView.setText(parisTime);
        holder.timeView.setLayoutParams(params);

        holder.titleView.setText(item.item.publication.title);
        holder.subjectView.setText(item.item.publication.subject);

        // Null or empty text hides the view with GONE, so it takes no room in the row.
        holder.titleView.setVisibility(TextUtils.isEmpty(item.item.publication.title) ? View.GONE : View.VISIBLE);
        holder.subjectView.setVisibility(TextUtils.isEmpty(item.item.publication.subject) ? View.GONE : View.VISIBLE);

        // The theme key depends on the item tags, e.g. tags "x" read
        // template.mobile2.pois.list.cell.flag.image.x; with no entry setImageUrl is not called.
        String flagKey = ThemeRegistry.theme.string("template.mobile2.pois.list.cell.flag.image." + item.item.tags);

        // Without a key, a reused view keeps its previous image, but the next line hides it.
        if (flagKey != null)
            holder.flagView.setImageUrl(ImageUrlResolver.resolve(flagKey));
        // INVISIBLE rather than GONE keeps the flag's space in the row.
        holder.flagView.setVisibility(flagKey != null ? View.VISIBLE : View.INVISIBLE);
    }
}
