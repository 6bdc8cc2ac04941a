/*
 * Builds Tour lists, single Tours and TourDetails from node Resources, with related media assets
 * and rules-engine state added for details. Every public method starts from tourDataStore, copies
 * Resource fields into a model builder, and ends with a uiScheduler transformer: the list variant
 * for the tour list, the single variant for the other two. getItemDetails also turns asset Pois
 * into MediaItems, resolving each URL through mediaUriResolver and ImageUrlResolver and each type
 * through mediaMapper. The language for id and asset lookups is read from queryBuilder when each
 * method is called.
 */
package io.calvaza.app.repository2;

import e.f_2;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.Resource;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.source2.TourInfoStore;
import io.calvaza.android.manager.tourdata.source2.TourRepository;
import io.calvaza.android.manager.tourdata.uri.UriResolver;
import io.calvaza.android.rulesengine.RulesState;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.content.media.MediaType;
import io.calvaza.app.core.model.Tour;
import io.calvaza.app.core.model.TourDetails;
import io.calvaza.app.domain.repository.LocaleProvider;
import io.calvaza.app.core.repository.store.BookmarkStore;
import io.calvaza.app.rxutil.ObservableUtils;
import io.calvaza.android.manager.tourdata.reactive.operators.ListFlattener;
import io.calvaza.app.domain.reactive.Transformers;
import io.calvaza.app.tour.TourFilter;
import io.calvaza.app.tour.TourInfo;
import io.calvaza.app.tour.TourRecord;
import io.calvaza.app.domain.time.ResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BookmarkStore; every collaborator is injected through the constructor and kept in a
 * final field.
 */
public class TourItemRepository implements BookmarkStore {

  /**
   * Supplies tour ids per language and node Resources by id; all three public methods begin with
   * it.
   */
  final TourRepository tourDataStore;

  /**
   * Supplies related assets for an item id, a type pattern and a language; only getItemDetails
   * uses it.
   */
  private final TourInfoStore mediaDataSource;
  private final Transformers uiScheduler;

  /**
   * Gives the main action type that getItemDetails stores as state.
   */
  final RulesState rulesEngine;
  /**
   * Its resolve result for global scope is passed to ImageUrlResolver.toUrl to produce each
   * MediaItem URL.
   */
  final UriResolver mediaUriResolver;
  /**
   * Only getLanguage is called on it, once for each lookup that takes a language.
   */
  private final LocaleProvider queryBuilder;
  /**
   * Decides in getTourItems whether a node matches the caller's TourRecord.
   */
  final TourFilter itemMapper;
  /**
   * Converts an asset Poi into the MediaType stored on its MediaItem.
   */
  final Converter<Poi, MediaType> mediaMapper;

  public TourItemRepository(
      TourRepository tourDataStore,
      TourInfoStore mediaDataSource,
      Transformers uiScheduler,
      RulesState rulesEngine,
      UriResolver mediaUriResolver,
      Converter<Poi, MediaType> mediaMapper,
      LocaleProvider queryBuilder,
      TourFilter itemMapper) {

    this.tourDataStore = tourDataStore;
    this.mediaDataSource = mediaDataSource;
    this.uiScheduler = uiScheduler;
    this.rulesEngine = rulesEngine;
    this.mediaUriResolver = mediaUriResolver;
    this.mediaMapper = mediaMapper;
    this.queryBuilder = queryBuilder;
    this.itemMapper = itemMapper;
  }

  /**
   * Every tour id for the current language is looked up as a node. A node passes only if
   * itemMapper.matches accepts the record together with a TourInfo built from its title,
   * description, subtitle and tags. Tags take part in matching but are not copied into the returned
   * Tour.
   */
  @Override
  public final f_2<List<Tour>> getTourItems(final TourRecord record) {
    // The language is read here, once per call, so a tour list built earlier keeps the language it
    // was built with.
    return tourDataStore.getTourIds(queryBuilder.getLanguage())
        .b(new ListFlattener<>())
        .c(new e.c.e_2<String, e.b_2<Resource>>() {
          @Override public e.b_2<Resource> call(String tourId) {
            // Turns the single node lookup into a stream
            return e.b_2.a(tourDataStore.getNode(tourId).a);
          }
        })
        .b(new e.c.e_2<Resource, Boolean>() {
          @Override public Boolean call(Resource resource) {
            // Only title, description, subtitle and tags are set; any other TourInfo.Builder
            // fields keep their defaults when matching runs.
            TourInfo.Builder builder = new TourInfo.Builder();
            builder.name = resource.title;
            builder.author = resource.description;
            builder.summary = resource.subtitle;
            builder.tags = resource.tags;
            return itemMapper.matches(record, builder.build());
          }
        })
        .d(new e.c.e_2<Resource, Tour>() {
          @Override public Tour call(Resource resource) {
            // A list Tour carries id, title and description only; getItem also fills subtitle and
            // tags.
            Tour.Builder builder = new Tour.Builder();
            builder.id = resource.id;
            builder.title = resource.title;
            builder.description = resource.description;
            return builder.build();
          }
        })
        .d().a().a(uiScheduler.<Tour>listSchedulerTransformer());
  }

  /**
   * Maps one node to a Tour with id, title, subtitle, description and tags, and applies the
   * single-value transformer.
   */
  @Override public final f_2<Tour> getItem(String nid) {
    return tourDataStore.getNode(nid)
        .d(new e.c.e_2<Resource, Tour>() {
          @Override public Tour call(Resource resource) {
            Tour.Builder builder = new Tour.Builder();
            builder.id = resource.id;
            builder.title = resource.title;
            builder.subtitle = resource.subtitle;
            builder.description = resource.description;
            List<String> tags = resource.tags;
            // Clearing first makes the Tour's tags exactly the node's tags, with nothing left over
            // from the builder's starting list.
            builder.tags.clear();
            builder.tags.addAll(tags);
            return builder.build();
          }
        })
        .a(uiScheduler.<Tour>singleSchedulerTransformer());
  }

  /**
   * There are three lookups: the node, then image and video assets, then audio assets. Image
   * assets are passed to concatLists ahead of video assets. Item state comes from
   * rulesEngine.getPoiMainActionType when the node is mapped.
   */
  @Override public final f_2<TourDetails> getItemDetails(final String itemId) {
    return f_2.a(
        f_2.a(tourDataStore.getNode(itemId).d(new e.c.e_2<Resource, TourDetails>() {
          @Override public TourDetails call(Resource resource) {
            // State is read from the rules engine once per details request; both combining steps
            // below copy it instead of asking again.
            TourDetails.Builder builder = TourDetails.Builder.create(itemId);
            builder.title = resource.title;
            builder.description = resource.description;
            builder.image = resource.image;
            builder.state = rulesEngine.getPoiMainActionType(itemId);
            return builder.tags(resource.tags).build();
          }
        }),
            ObservableUtils.<Poi>concatLists(
                mediaDataSource
                    .getRelatedAssets(itemId, "image/%",
                        queryBuilder.getLanguage()),
                mediaDataSource.getRelatedAssets(itemId, "video/%",
                    queryBuilder.getLanguage())),
            new e.c.f<TourDetails, List<Poi>, TourDetails>() {
              // Turns every image and video asset into a MediaItem, keeping the order of the
              // combined list.
              @Override public TourDetails a(TourDetails tour, List<Poi> mediaItems) {
                List<MediaItem> itemsWithType = new ArrayList<MediaItem>();
                for (Poi mediaItem : mediaItems) {
                  MediaItem.Builder builder = new MediaItem.Builder();
                  builder.id = mediaItem.id;
                  builder.url = ImageUrlResolver
                      .toUrl(mediaUriResolver.resolve(Scope.GLOBAL, mediaItem));
                  builder.type = mediaMapper.convert(mediaItem);
                  itemsWithType.add(builder.build());
                }
                // TourDetails is rebuilt rather than changed, so each field to keep (title,
                // description, image, state, tags) must be copied here or it is lost.
                TourDetails.Builder builder = TourDetails.Builder.create(itemId);
                builder.title = tour.title;
                builder.description = tour.description;
                builder.image = tour.image;
                builder.state = tour.state;
                return builder.media(itemsWithType).tags(tour.tags).build();
              }
            }),
        mediaDataSource
            .getRelatedAssets(itemId, "audio/%", queryBuilder.getLanguage()),
        new e.c.f<TourDetails, List<Poi>, TourDetails>() {
          // Adds at most one audio item to the details built by the inner step.
          @Override public TourDetails a(TourDetails tour, List<Poi> mediaItems) {
            // Which asset counts as first is decided by ResponseParser.first; a null result means
            // the details get no audio.
            Poi audio = ResponseParser.first(mediaItems);
            MediaItem audioItem = null;
            if (audio != null) {
              MediaItem.Builder builder = new MediaItem.Builder();
              builder.id = audio.id;
              builder.url = ImageUrlResolver
                  .toUrl(mediaUriResolver.resolve(Scope.GLOBAL, audio));
              builder.type = mediaMapper.convert(audio);
              audioItem = builder.build();
            }

            // Same rebuild as the inner step, also carrying over the media list it produced.
            TourDetails.Builder builder = TourDetails.Builder.create(itemId);
            builder.title = tour.title;
            builder.description = tour.description;
            builder.image = tour.image;
            builder.state = tour.state;
            TourDetails.Builder withMedia = builder.media(tour.media);
            withMedia.audio = audioItem;
            return withMedia.tags(tour.tags).build();
          }
        })
        .a(uiScheduler.<TourDetails>singleSchedulerTransformer());
  }
}
