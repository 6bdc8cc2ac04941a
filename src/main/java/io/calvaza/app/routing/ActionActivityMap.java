/*
 * Maps rule action strings to the Activity class that shows them. The table is filled once in the
 * constructor, and convert is a plain lookup, so an action without an entry gives null and callers
 * have to handle that.
 */
package io.calvaza.app.routing;

import android.app.Activity;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.actions.registry.ActivityClassRegistry;
import io.calvaza.app.activities.AgendaActivity;
import io.calvaza.app.activities.BrowserActivity;
import io.calvaza.app.activities.ChooseLanguageActivity;
import io.calvaza.app.activities.LoginActivity;
import io.calvaza.app.activities.MediaActivity;
import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.activities.PoiListActivity;
import io.calvaza.app.activities.PoiMapActivity;
import io.calvaza.app.activities.ReaderActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.app.activities.TourDetailActivity;
import io.calvaza.app.activities.TourListActivity;
import io.calvaza.app.activities.search.PoiKeyboardSearchActivity;
import io.calvaza.app.activities.search.PoiQrCodeSearchActivity;
import io.calvaza.app.activities.search.PoiTextSearchActivity;
import io.calvaza.app.activities.share.SharePoiActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity of each screen action of the rules. Actions with no screen in the app (collection
 * list, app share) give null.
 */
public final class ActionActivityMap implements Converter<String, Class<? extends Activity>> {

    /**
     * If two registry constants held the same string, the later put would replace the earlier
     * class for that key.
     */
    private final Map<String, Class<? extends Activity>> activities = new HashMap<>();

    public ActionActivityMap() {
        // HOME and TILESET share TilesetActivity. The same reuse holds further down, where the
        // bookmark and POI actions map to one list activity, one map activity and one detail
        // activity.
        activities.put(ActivityClassRegistry.HOME, TilesetActivity.class);
        activities.put(ActivityClassRegistry.TILESET, TilesetActivity.class);
        activities.put(ActivityClassRegistry.TOUR_LIST, TourListActivity.class);
        activities.put(ActivityClassRegistry.TOUR_DETAIL, TourDetailActivity.class);
        activities.put(ActivityClassRegistry.BROWSER, BrowserActivity.class);
        activities.put(ActivityClassRegistry.LANGUAGE, ChooseLanguageActivity.class);
        activities.put(ActivityClassRegistry.BOOKMARK_LIST, PoiListActivity.class);
        activities.put(ActivityClassRegistry.BOOKMARK_MAP, PoiMapActivity.class);
        activities.put(ActivityClassRegistry.BOOKMARK_DETAIL, PoiDetailActivity.class);
        activities.put(ActivityClassRegistry.POI_MAP, PoiMapActivity.class);
        activities.put(ActivityClassRegistry.POI_LIST, PoiListActivity.class);
        activities.put(ActivityClassRegistry.TEXT_SEARCH, PoiTextSearchActivity.class);
        activities.put(ActivityClassRegistry.KEYBOARD_SEARCH, PoiKeyboardSearchActivity.class);
        activities.put(ActivityClassRegistry.QRCODE_SEARCH, PoiQrCodeSearchActivity.class);
        activities.put(ActivityClassRegistry.POI_DETAIL, PoiDetailActivity.class);
        activities.put(ActivityClassRegistry.MEDIA, MediaActivity.class);
        activities.put(ActivityClassRegistry.READER, ReaderActivity.class);
        activities.put(ActivityClassRegistry.POI_SHARE, SharePoiActivity.class);
        // Keyed by a literal string rather than an ActivityClassRegistry constant, so an action
        // reaches AgendaActivity only when it equals this exact string.
        activities.put("io.calvaza.pmi.ACTION_LAUNCH_AGENDA", AgendaActivity.class);
        activities.put(ActivityClassRegistry.LOGIN, LoginActivity.class);
    }

    @Override
    public Class<? extends Activity> convert(String action) {
        // Gives null for any action not put in the constructor, including a null action, because
        // no null key is ever stored.
        return activities.get(action);
    }
}
