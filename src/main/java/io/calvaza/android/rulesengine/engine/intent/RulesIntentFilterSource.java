package io.calvaza.android.rulesengine.engine.intent;

import android.content.Intent;
import android.content.IntentFilter;

/**
 * The intents that open the screens the rules name, and a filter that matches all of them.
 */
public interface RulesIntentFilterSource {

    IntentFilter getFilter();

    Intent home();

    Intent tileSet();

    Intent tourList();

    Intent tourDetail();

    Intent browser();

    Intent language();

    Intent continuumCollectionList();

    Intent bookmarkList();

    Intent bookmarkMap();

    Intent bookmarkDetail();

    Intent poiMap();

    Intent poiList();

    Intent textSearch();

    Intent keyboardSearch();

    Intent qrCodeSearch();

    Intent poiDetail();

    Intent media();

    Intent reader();

    Intent poiShare();

    Intent appShare();
}
