/*
 * Static factories that build converters and cursor mappers from app-wide singletons such as the
 * tour data components, the application context and the rules holder. Callers get a new object on
 * most calls. The POI loader is the exception: it is built once and kept in a static field, so
 * every caller shares the same loader and the POI converter it wraps. Most cursor mappers are
 * wrapped by MapperWrapper to become Cursor-to-List converters, while the map item mapper is
 * returned as it is.
 */
package io.calvaza.app.factory;

import android.database.Cursor;

import io.calvaza.android.database.MapperWrapper;
import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.player.audio.data.TrackData;
import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.android.rulesengine.engine.model.Poi;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.event.Event;
import io.calvaza.app.publication.TaggedPublication;
import io.calvaza.app.conversion.MediaConverter;
import io.calvaza.app.conversion.PoiListConverter;
import io.calvaza.app.conversion.TrackDataConverter;
import io.calvaza.app.conversion.header.HeaderModeConverter;
import io.calvaza.app.mapping.EventCursorMapper;
import io.calvaza.app.mapping.LocationCursorMapper;
import io.calvaza.app.mapping.MapItemCursorMapper;
import io.calvaza.app.mapping.PublicationCursorMapper;
import io.calvaza.app.mapping.TagsCursorMapper;
import io.calvaza.app.mapping.TempFileFactory;
import io.calvaza.app.header.HeaderMode;
import io.calvaza.app.binding.LatestValueLoader;
import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.domain.model.TourKey;
import io.calvaza.app.model.map.MapConfig;
import io.calvaza.app.model.map.MapSource;
import io.calvaza.app.factory.repository.LocaleModuleFactory;
import io.calvaza.app.modules.rules.RulesHolder;

import java.io.File;
import java.util.List;

public final class DataFactory
{
  /**
   * Cached POI loader, which stays null until poiLoader is first called.
   */
  private static LatestValueLoader<String, List<Poi>> poiLoader;

  public static Converter<TourKey, TrackData> createTrackDataConverter(final String host)
  {
    return new TrackDataConverter(host);
  }

  public static LatestValueLoader<String, List<Poi>> poiLoader()
  {
    // The loader is built on the first call, and later calls return that same instance.
    if (poiLoader == null)
    {
      poiLoader = new LatestValueLoader<>(createPoiConverter());
    }

    return poiLoader;
  }

  /**
   * The POIs come from the tour graph, read anew on each conversion.
   */
  private static Converter<String, List<Poi>> createPoiConverter()
  {
    return new PoiListConverter(TourDataComponents.graphSource);
  }

  public static Converter<MediaItem, Media> createMediaConverter(final String tour, final String poi)
  {
    // The constructor takes the POI id first and then the tour id, the reverse of this method's
    // parameter order.
    return new MediaConverter(poi, tour);
  }

  public static Converter<Void, File> createTempFileFactory()
  {
    // Each call creates a temp-file factory bound to the application context.
    return new TempFileFactory(AppContext.getContext());
  }

  public static Converter<String, HeaderMode> createHeaderModeConverter()
  {
    // The JS bridge is read from RulesHolder when the converter is created, not when it is used.
    return new HeaderModeConverter(RulesHolder.getJsBridge());
  }

  public static Converter<Cursor, List<io.calvaza.app.data.model.Poi>> createPublicationMapper()
  {
    // The returned list holds the data-model Poi type, which differs from the rules-engine Poi
    // used by the loader above.
    return MapperWrapper.wrap(new PublicationCursorMapper());
  }

  public static Converter<Cursor, List<Event>> createEventMapper()
  {
    return MapperWrapper.wrap(new EventCursorMapper());
  }

  public static Converter<Cursor, List<TaggedPublication>> createTagsMapper()
  {
    return MapperWrapper.wrap(new TagsCursorMapper());
  }

  public static Converter<Cursor, List<MapSource>> createLocationMapper()
  {
    return MapperWrapper.wrap(new LocationCursorMapper());
  }

  public static Converter<Cursor, List<MapConfig>> createMapItemMapper()
  {
    // This mapper is not wrapped by MapperWrapper, and it gets a new update loader each time the
    // method is called.
    return new MapItemCursorMapper(TourDataComponents.createUpdateLoader());
  }
}
