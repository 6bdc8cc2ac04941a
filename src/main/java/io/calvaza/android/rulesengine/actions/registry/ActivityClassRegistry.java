/*
 * Builds the implicit intents that open each screen the rules name, and one IntentFilter that
 * matches their actions. Every action is PREFIX followed by a screen name, so the filter and the
 * intents built here use the same strings. The filter and each intent are built anew on every
 * call, so a caller can add extras or actions without affecting later calls.
 */
package io.calvaza.android.rulesengine.actions.registry;

import android.content.Intent;
import android.content.IntentFilter;

import io.calvaza.android.rulesengine.engine.intent.RulesIntentFilterSource;

/**
 * The actions of the screens the rules open. The app maps each action to its activity.
 */
public final class ActivityClassRegistry implements RulesIntentFilterSource {

    /**
     * Each action below is this prefix plus its screen name, e.g. HOME ends in LAUNCH_HOME.
     */
    private static final String PREFIX = "io.calvaza.android.rulesengine.intent.action.";

    public static final String HOME = PREFIX + "LAUNCH_HOME";
    public static final String TILESET = PREFIX + "LAUNCH_TILESET";
    public static final String TOUR_LIST = PREFIX + "LAUNCH_TOUR_LIST";
    public static final String TOUR_DETAIL = PREFIX + "LAUNCH_TOUR_DETAIL";
    public static final String BROWSER = PREFIX + "LAUNCH_BROWSER";
    public static final String LANGUAGE = PREFIX + "LAUNCH_LANGUAGE";
    public static final String COLLECTION_LIST = PREFIX + "LAUNCH_COLLECTION_LIST";
    public static final String BOOKMARK_LIST = PREFIX + "LAUNCH_BOOKMARK_LIST";
    public static final String BOOKMARK_MAP = PREFIX + "LAUNCH_BOOKMARK_MAP";
    public static final String BOOKMARK_DETAIL = PREFIX + "LAUNCH_BOOKMARK_DETAIL";
    public static final String POI_MAP = PREFIX + "LAUNCH_POI_MAP";
    public static final String POI_LIST = PREFIX + "LAUNCH_POI_LIST";
    public static final String TEXT_SEARCH = PREFIX + "LAUNCH_TEXT_SEARCH";
    public static final String KEYBOARD_SEARCH = PREFIX + "LAUNCH_KEYBOARD_SEARCH";
    public static final String QRCODE_SEARCH = PREFIX + "LAUNCH_QRCODE_SEARCH";
    public static final String POI_DETAIL = PREFIX + "LAUNCH_POI_DETAIL";
    public static final String MEDIA = PREFIX + "LAUNCH_MEDIA";
    public static final String READER = PREFIX + "LAUNCH_READER";
    public static final String POI_SHARE = PREFIX + "LAUNCH_POI_SHARE";
    public static final String APP_SHARE = PREFIX + "LAUNCH_APP_SHARE";
    public static final String LOGIN = PREFIX + "LAUNCH_LOGIN";

    /**
     * Holds every action constant of this class, and getFilter registers exactly these actions. A
     * new screen action must be added here as well, or the filter will not match intents that
     * carry it.
     */
    private static final String[] ACTIONS = {HOME, TILESET, TOUR_LIST, TOUR_DETAIL, BROWSER, LANGUAGE,
            COLLECTION_LIST, BOOKMARK_LIST, BOOKMARK_MAP, BOOKMARK_DETAIL, POI_MAP, POI_LIST, TEXT_SEARCH,
            KEYBOARD_SEARCH, QRCODE_SEARCH, POI_DETAIL, MEDIA, READER, POI_SHARE, APP_SHARE, LOGIN};

    /**
     * Adds the actions in array order to a new filter, so the filter matches any intent whose
     * action is one of these screens.
     */
    @Override
    public IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) {
            filter.addAction(action);
        }
        return filter;
    }

    /**
     * The home screen is the tile set named "home".
     */
    @Override
    public Intent home() {
        // Only this intent gets an extra. The name "home" selects which tile set the home screen
        // shows, and TILESET intents carry no name from here.
        return new Intent(HOME).putExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NAME", "home");
    }

    @Override
    public Intent tileSet() {
        // The intent names only an action, with no class. The app maps the action to an activity,
        // and routers then add the extras.
        return new Intent(TILESET);
    }

    @Override
    public Intent tourList() {
        return new Intent(TOUR_LIST);
    }

    @Override
    public Intent tourDetail() {
        return new Intent(TOUR_DETAIL);
    }

    @Override
    public Intent browser() {
        return new Intent(BROWSER);
    }

    @Override
    public Intent language() {
        return new Intent(LANGUAGE);
    }

    @Override
    public Intent continuumCollectionList() {
        return new Intent(COLLECTION_LIST);
    }

    @Override
    public Intent bookmarkList() {
        return new Intent(BOOKMARK_LIST);
    }

    @Override
    public Intent bookmarkMap() {
        return new Intent(BOOKMARK_MAP);
    }

    @Override
    public Intent bookmarkDetail() {
        return new Intent(BOOKMARK_DETAIL);
    }

    @Override
    public Intent poiMap() {
        return new Intent(POI_MAP);
    }

    @Override
    public Intent poiList() {
        return new Intent(POI_LIST);
    }

    @Override
    public Intent textSearch() {
        return new Intent(TEXT_SEARCH);
    }

    @Override
    public Intent keyboardSearch() {
        return new Intent(KEYBOARD_SEARCH);
    }

    @Override
    public Intent qrCodeSearch() {
        return new Intent(QRCODE_SEARCH);
    }

    @Override
    public Intent poiDetail() {
        return new Intent(POI_DETAIL);
    }

    @Override
    public Intent media() {
        return new Intent(MEDIA);
    }

    @Override
    public Intent reader() {
        return new Intent(READER);
    }

    @Override
    public Intent poiShare() {
        return new Intent(POI_SHARE);
    }

    @Override
    public Intent appShare() {
        return new Intent(APP_SHARE);
    }
}
