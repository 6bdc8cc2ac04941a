/*
 * Reads and writes intent extras under fixed keys that activities share: POI id, tour id, GPS
 * state, text, queue identifier and a TourRecord filter. The filter is split into three extras: a
 * root flag, a tag list and a list of category keys. readFilter rebuilds the filter from those
 * keys. copyExtras forwards the POI, tour, GPS and filter values from one intent to another.
 * readSource chooses a bookmark or tour source from the intent action.
 */
package io.calvaza.app.ui;

import android.content.Intent;

import io.calvaza.app.model.units.UnitItem;
import io.calvaza.app.mapping.CategorySetMapper;
import io.calvaza.app.core.model.Category;
import io.calvaza.app.tour.TourRecord;

import java.util.ArrayList;
import java.util.Set;

public final class IntentExtras {

    private static Intent putTourId(Intent intent, String tourId) {
        intent.putExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID", tourId);
        return intent;
    }

    private static Intent putPoiId(Intent intent, String poiId) {
        intent.putExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID", poiId);
        return intent;
    }

    private static Intent putGpsState(Intent intent, boolean xrState) {
        intent.putExtra("io.calvaza.android.rulesengine.intent.extra.GPS_STATE", xrState);
        return intent;
    }

    /**
     * Categories are stored only by their key strings, and readFilter maps them back. filter.tags
     * must not be null, because it is copied into a new ArrayList.
     */
    private static Intent putFilter(Intent intent, TourRecord filter) {
        ArrayList<String> aspects = new ArrayList<>();
        for(Category aspect : filter.items) aspects.add(aspect.key);
        return intent
            .putExtra("io.calvaza.app.intent.extra.FILTER_IS_ROOT", filter.published)
            .putStringArrayListExtra("io.calvaza.app.intent.extra.FILTER_TAGS", new ArrayList<>(filter.tags))
            .putStringArrayListExtra("io.calvaza.app.intent.extra.FILTER_ASPECTS", aspects);
    }

    public static Intent copyExtras(Intent to, Intent from) {
        // An absent POI or tour id is copied as a null string extra, so the key still ends up on
        // the target intent.
        IntentExtras.putPoiId(to, from.getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
        IntentExtras.putTourId(to, from.getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
        // A missing GPS state is read as false, so the target intent always gets an explicit
        // boolean.
        IntentExtras.putGpsState(to, from.getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.GPS_STATE", false));
        // The filter is decoded with readFilter and encoded again, not copied extra by extra.
        // Absent filter extras reach the target with the builder's defaults.
        IntentExtras.putFilter(to, IntentExtras.readFilter(from));
        return to;
    }

    public static Intent putText(Intent intent, CharSequence text) {
        intent.putExtra("io.calvaza.android.rulesengine.intent.extra.TEXT", text);
        return intent;
    }

    public static boolean isHomeExtra(Intent intent) {
        // A missing name extra gives null, which "home".equals turns into false.
        return "home".equals(intent.getStringExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NAME"));
    }

    public static Intent putQueueIdentifier(Intent intent, String queueIdentifier) {
        intent.putExtra("io.calvaza.app.intent.extra.QUEUE_IDENTIFIER", queueIdentifier);
        return intent;
    }

    public static TourRecord readFilter(Intent intent) {
        TourRecord.Builder filterBuilder = new TourRecord.Builder();
        // Without the root extra, the filter is treated as not published.
        filterBuilder.published = intent.getBooleanExtra("io.calvaza.app.intent.extra.FILTER_IS_ROOT", false);
        ArrayList<String> tags = intent.getStringArrayListExtra("io.calvaza.app.intent.extra.FILTER_TAGS");
        // A null tag list leaves the builder's own default in place.
        if(tags != null) filterBuilder.tags = new ArrayList<>(tags);
        ArrayList<String> aspects = intent.getStringArrayListExtra("io.calvaza.app.intent.extra.FILTER_ASPECTS");
        Set<Category> categories = new CategorySetMapper().convert(aspects);
        // The category set from CategorySetMapper is only used when it is not null; otherwise the
        // builder's default items stay.
        if(categories != null) filterBuilder.items = new ArrayList<>(categories);
        return filterBuilder.build();
    }

    public static boolean isBookmarkAction(Intent intent) {
        String action = intent.getAction();
        // A null action is never a bookmark action. Only the list, map and detail bookmark actions
        // match.
        return action != null && (action.equals("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_LIST")
                || action.equals("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_MAP")
                || action.equals("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_DETAIL"));
    }

    public static UnitItem readSource(Intent intent) {
        // Non-bookmark intents fall back to a tour source built from the TOUR_ID extra, which may
        // be null.
        return isBookmarkAction(intent) ? UnitItem.Builder.ofBookmark() :
                UnitItem.Builder.ofTour(intent.getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
    }

}
