/*
 * Serves tour lists, single tours and tour details, reading lists from a database and single tours
 * and details from a node store and related media assets. Database reads run through queryTours
 * with a DatabaseQuery built by tourIdMapper and a Converter that turns the Cursor into the result
 * type. findTours and findTourItems check each result id with rulesEngine.isPoiListVisible;
 * getAllTours selects tours by collection ids and makes no such check. Poi written alone means the
 * app's data model; media assets use the tourdata Poi, always written with its full name.
 */
package io.calvaza.app.repository2;

import android.database.Cursor;

import io.calvaza.android.collection.CollectionRef;
import io.calvaza.android.repository.ContentRepository;
import io.calvaza.android.database.DatabaseQuery;
import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.source.DatabaseSource;
import io.calvaza.android.manager.tourdata.model.Resource;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.source2.TourInfoStore;
import io.calvaza.android.manager.tourdata.uri.UriResolver;
import io.calvaza.android.rulesengine.RulesState;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.content.media.MediaType;
import io.calvaza.app.data.model.Poi;
import io.calvaza.app.core.model.TourBundle;
import io.calvaza.app.domain.repository.LocaleProvider;
import io.calvaza.app.core.repository.store.AgendaStore;
import io.calvaza.android.manager.tourdata.reactive.operators.ListFlattener;
import io.calvaza.app.domain.reactive.Transformers;
import io.calvaza.app.tour.TourRecord;
import io.calvaza.app.tourdata.query.NodeQuery;
import io.calvaza.app.publication.TaggedPublication;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves tour lists, single tours and tour details from the tour database, the node store and
 * related media assets. Rule-engine state is attached when results are built. Lists are checked
 * against rulesEngine.isPoiListVisible by id.
 */
public final class TourRepository implements AgendaStore {

  /**
   * Its database() result is queried each time queryTours' call runs.
   */
  final DatabaseSource database;
  /**
   * Node store used by getTour and getTourDetails.
   */
  private final io.calvaza.android.manager.tourdata.source2.TourRepository dataScheduler;

  /**
   * Asset source; only getTourDetails uses it, with a single pattern.
   */
  private final TourInfoStore mediaDataSource;
  private final Transformers uiScheduler;

  final RulesState rulesEngine;
  final UriResolver mediaUriResolver;
  /**
   * Builds the DatabaseQuery for each database read: nodes by query and record, nodes by an id
   * list, and related nodes by query and mode.
   */
  final NodeQuery tourIdMapper;
  /**
   * Supplies the collection references whose ids select the tours in getAllTours.
   */
  private final ContentRepository tourStream;
  /**
   * Maps a Cursor to app Pois; used by findTours and getAllTours.
   */
  final Converter<Cursor, List<Poi>> tourCursorMapper;
  /**
   * Maps a Cursor to TaggedPublications; used only by findTourItems.
   */
  private final Converter<Cursor, List<TaggedPublication>> itemCursorMapper;
  private final LocaleProvider queryBuilder;
  /**
   * Converts an asset Poi into the MediaType of its MediaItem.
   */
  final Converter<io.calvaza.android.manager.tourdata.model.poi.Poi, MediaType> mediaMapper;

  /**
   * Parameters come in a different order from the fields; each is stored in the field of the same
   * name.
   */
  public TourRepository(
      DatabaseSource database,
      io.calvaza.android.manager.tourdata.source2.TourRepository dataScheduler,
      TourInfoStore mediaDataSource,
      LocaleProvider queryBuilder,
      UriResolver mediaUriResolver,
      NodeQuery tourIdMapper,
      ContentRepository tourStream,
      Transformers uiScheduler,
      RulesState rulesEngine,
      Converter<io.calvaza.android.manager.tourdata.model.poi.Poi, MediaType> mediaMapper,
      Converter<Cursor, List<Poi>> tourCursorMapper,
      Converter<Cursor, List<TaggedPublication>> itemCursorMapper) {

    this.database = database;
    this.dataScheduler = dataScheduler;
    this.mediaDataSource = mediaDataSource;
    this.queryBuilder = queryBuilder;
    this.mediaUriResolver = mediaUriResolver;
    this.tourIdMapper = tourIdMapper;
    this.tourStream = tourStream;
    this.uiScheduler = uiScheduler;
    this.rulesEngine = rulesEngine;
    this.mediaMapper = mediaMapper;
    this.tourCursorMapper = tourCursorMapper;
    this.itemCursorMapper = itemCursorMapper;
  }

  /**
   * Tours come from the node query that tourIdMapper builds from the same query and record. Each
   * resulting Poi is tested with rulesEngine.isPoiListVisible on its id.
   */
  @Override public e.f_2<List<Poi>> findTours(String query, TourRecord record) {
    // The DatabaseQuery is built as soon as findTours is called.
    DatabaseQuery requestTours = tourIdMapper.findNodes(query, record);
    return queryTours(requestTours, tourCursorMapper)
        .b(new ListFlattener<>()).b(new e.c.e_2<Poi, Boolean>() {
          @Override public Boolean call(Poi tour) {
            return rulesEngine.isPoiListVisible(tour.id);
          }
        }).d().a()
        .a(uiScheduler.<Poi>listSchedulerTransformer());
  }

  /**
   * Collection ids, not a query string, choose the tours: collections with ids a and b lead to one
   * findNodesByIds query for [a, b].
   */
  @Override public e.f_2<List<Poi>> getAllTours() {
    return tourStream.loadCollections().b(new ListFlattener<>())
        .d(new e.c.e_2<CollectionRef, String>() {
          @Override public String call(CollectionRef collection) {
            return collection.id;
          }
        })
        .d().a().a(new e.c.e_2<List<String>, e.f_2<List<Poi>>>() {
          // No isPoiListVisible check is made on this path, unlike findTours.
          @Override public e.f_2<List<Poi>> call(List<String> tourIds) {
            DatabaseQuery requestTours = tourIdMapper.findNodesByIds(tourIds);
            return queryTours(requestTours, tourCursorMapper);
          }
        })
        .a(uiScheduler.<Poi>listSchedulerTransformer());
  }

  /**
   * Lighter than getTourDetails: only id, title and description are copied, with no rules-engine
   * state and no media.
   */
  @Override public e.f_2<Poi> getTour(final String tid) {
    return dataScheduler.getNode(tid)
        .d(new e.c.e_2<Resource, Poi>() {
          @Override public Poi call(Resource resource) {
            Poi.PublicationBuilder builder = new Poi.PublicationBuilder();
            builder.id = resource.id;
            builder.title = resource.title;
            builder.description = resource.description;
            return builder.build();
          }
        })
        .a(uiScheduler.<Poi>singleSchedulerTransformer());
  }

  /**
   * The pattern "%/%" is passed where TourItemRepository passes "image/%", "video/%" and
   * "audio/%". One asset lookup here stands in for its three. The main action is read when the
   * node is mapped; whether a next and a previous POI are offered, when the node and assets are
   * combined.
   */
  @Override public e.f_2<TourBundle> getTourDetails(final String tourId) {
    return e.f_2.a(dataScheduler.getNode(tourId).d(new e.c.e_2<Resource, TourBundle>() {
      @Override public TourBundle call(Resource resource) {
        TourBundle.Builder builder = TourBundle.Builder.create(tourId);
        builder.title = resource.title;
        builder.subtitle = resource.subtitle;
        builder.description = resource.description;
        builder.image = resource.image;
        builder.caption = rulesEngine.getPoiMainActionType(tourId);
        return builder.build();
      }
    }), mediaDataSource
        .getRelatedAssets(tourId, "%/%", queryBuilder.getLanguage()),
        new e.c.f<TourBundle, List<io.calvaza.android.manager.tourdata.model.poi.Poi>, TourBundle>() {
          @Override public TourBundle a(TourBundle tour, List<io.calvaza.android.manager.tourdata.model.poi.Poi> mediaItems) {
            List<MediaItem> itemsWithType = new ArrayList<MediaItem>();
            MediaItem audioItem = null;
            // The first audio asset becomes the tour audio; images and videos become its media
            for (io.calvaza.android.manager.tourdata.model.poi.Poi mediaItem : mediaItems) {
              // The asset's mime type is read from the body of its default translation; an asset
              // with a null body is skipped entirely.
              String mimeType = mediaItem.defaultTranslation.body;
              if (mimeType == null) {
                continue;
              }

              // Because audioItem is tested first, a later audio asset falls to the else branch
              // and matches neither prefix. With assets [audio A, image B, audio C, text D], cover
              // is A, media is [B], and C and D are dropped.
              if (audioItem == null && mimeType.startsWith("audio/")) {
                MediaItem.Builder builder = new MediaItem.Builder();
                builder.id = mediaItem.id;
                builder.url = ImageUrlResolver
                    .toUrl(mediaUriResolver.resolve(Scope.GLOBAL, mediaItem));
                builder.type = mediaMapper.convert(mediaItem);
                audioItem = builder.build();
              } else if (mimeType.startsWith("image/") || mimeType
                  .startsWith("video/")) {
                MediaItem.Builder builder = new MediaItem.Builder();
                builder.id = mediaItem.id;
                builder.url = ImageUrlResolver
                    .toUrl(mediaUriResolver.resolve(Scope.GLOBAL, mediaItem));
                builder.type = mediaMapper.convert(mediaItem);
                itemsWithType.add(builder.build());
              }
            }
            // A fresh builder keyed by tourId is filled from the mapped tour. The main action is
            // reused rather than read again from the rules engine.
            TourBundle.Builder builder = TourBundle.Builder.create(tourId);
            builder.title = tour.title;
            builder.subtitle = tour.subtitle;
            builder.description = tour.description;
            builder.image = tour.image;
            builder.caption = tour.caption;
            // Clearing first leaves media holding exactly the image and video items, in asset
            // order.
            builder.media.clear();
            builder.media.addAll(itemsWithType);
            // cover holds the audio item, which is null when no asset's mime type starts with
            // audio/.
            builder.cover = audioItem;
            builder.tourEnabled = rulesEngine.isNextPoiVisible(tourId);
            builder.bookmarkEnabled = rulesEngine.isPreviousPoiVisible(tourId);
            return builder.build();
          }
        }).a(uiScheduler.<TourBundle>singleSchedulerTransformer());
  }

  @Override
  public e.f_2<List<TaggedPublication>> findTourItems(final String query,
      final TourRecord mode) {
    // Same pattern as findTours but over related nodes mapped to TaggedPublication; visibility is
    // checked on the id of the wrapped publication.
    DatabaseQuery requestTours = tourIdMapper.findRelatedNodes(query, mode);
    return queryTours(requestTours, itemCursorMapper)
        .b(new ListFlattener<>()).b(new e.c.e_2<TaggedPublication, Boolean>() {
          @Override public Boolean call(TaggedPublication publication) {
            return rulesEngine.isPoiListVisible(publication.publication.id);
          }
        }).d().a()
        .a(uiScheduler.<TaggedPublication>listSchedulerTransformer());
  }

  /**
   * Generic in E so a single helper serves both cursor mappers.
   */
  final <E> e.f_2<E> queryTours(final DatabaseQuery query,
      final Converter<Cursor, E> mapper) {
    return e.f_2.a(new e.c.d_2<e.f_2<E>>() {
      // Each run of call gets the database again and hands it both the query and the mapper.
      @Override public e.f_2<E> call() {
        return e.d.e.k.a(database.database().query(query, mapper));
      }
    });
  }
}
