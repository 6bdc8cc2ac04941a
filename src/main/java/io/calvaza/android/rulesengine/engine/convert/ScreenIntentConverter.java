/*
 * Resolves a screen name to the Intent for that screen, taking the base intent from
 * RulesIntentFilterSource. Some screens also get a flag set, the current tour context attached, or
 * both, through IntentDecorator. The decorator changes the intent from the filter source in place,
 * and the same instance is returned.
 */
package io.calvaza.android.rulesengine.engine.convert;

import android.content.Intent;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.TourSource;
import io.calvaza.android.rulesengine.engine.constants.ScreenType;
import io.calvaza.android.rulesengine.engine.intent.IntentDecorator;
import io.calvaza.android.rulesengine.engine.intent.RulesIntentFilterSource;

public final class ScreenIntentConverter implements Converter<String, Intent> {

  private final RulesIntentFilterSource filterSource;

  private final TourSource tourSource;

  private final IntentDecorator intentDecorator;

  public ScreenIntentConverter(final RulesIntentFilterSource filterSource, final TourSource tourSource, final IntentDecorator intentDecorator) {
    this.filterSource = filterSource;
    this.tourSource = tourSource;
    this.intentDecorator = intentDecorator;
  }

  @Override
  public Intent convert(final String input) {
    // ScreenType.fromScreenName decides which enum value an unknown name maps to.
    final ScreenType screenType = ScreenType.fromScreenName(input);
    switch (screenType) {
      case HOME:
        return this.filterSource.home();
      case TILESET:
        return this.filterSource.tileSet();
      case TOUR_LIST:
        return this.filterSource.tourList();
      case TOUR_DETAIL:
        return this.filterSource.tourDetail();
      case BROWSER:
        return this.filterSource.browser();
      case LANGUAGE:
        return this.filterSource.language();
      case CONTINUUM_COLLECTION_LIST:
        return this.filterSource.continuumCollectionList();
      case BOOKMARK_LIST:
        return this.filterSource.bookmarkList();
      case BOOKMARK_MAP:
        // The bookmark map gets the decorator flag but no tour extras.
        return this.withFlags(this.filterSource.bookmarkMap());
      case BOOKMARK_DETAIL:
        return this.filterSource.bookmarkDetail();
      case POI_MAP:
        // The POI map gets the flag first and then the tour, POI and media extras, on the same
        // intent.
        return this.withExtras(this.withFlags(this.filterSource.poiMap()));
      case POI_LIST:
        return this.withExtras(this.filterSource.poiList());
      case TEXT_SEARCH:
        return this.withExtras(this.filterSource.textSearch());
      case KEYBOARD_SEARCH:
        return this.withExtras(this.filterSource.keyboardSearch());
      case QRCODE_SEARCH:
        return this.withExtras(this.filterSource.qrCodeSearch());
      case POI_DETAIL:
        return this.withExtras(this.filterSource.poiDetail());
      case MEDIA:
        return this.withExtras(this.filterSource.media());
      case READER:
        return this.withExtras(this.filterSource.reader());
      case POI_SHARE:
        return this.withExtras(this.filterSource.poiShare());
      case APP_SHARE:
        // App share, like the first group of screens, passes through undecorated.
        return this.filterSource.appShare();
    }
    // Any ScreenType not listed above gets a null intent.
    return null;
  }

  private Intent withFlags(final Intent intent) {
    // setFlag is called with true on this intent; the decorator decides which flag that sets.
    this.intentDecorator.setFlag(intent, true);
    return intent;
  }

  // Attaches the current tour, point of interest and media to the intent.
  private Intent withExtras(final Intent intent) {
    // The current values are read from the TourSource on every call, so the extras reflect the
    // state at conversion time.
    this.intentDecorator.putExtra(intent, this.tourSource.tourId());
    this.intentDecorator.putExtra(intent, this.tourSource.poiId());
    this.intentDecorator.putBundle(intent, this.tourSource.mediaId());
    return intent;
  }
}
