/*
 * Serves ItemRemoteApi by reading tours and POIs from tourDataSource and turning them into
 * Landmark and Item models. Each fetch method puts its work in a d_2 callback whose call() reads
 * the current locale from localeProvider and queries tourDataSource, passes e_2 callbacks to the
 * result, and then applies the matching transformer from schedulers. POI image URLs are resolved
 * in Scope.GLOBAL through localizer and then ImageUrlResolver. Per tour id, RulesState answers
 * whether the POI list is visible and which POI supplies the landmark image.
 */
package io.calvaza.app.repository;

import e.b_2;
import e.c.d_2;
import e.c.e_2;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.Tour;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.source2.TourInfoStore;
import io.calvaza.android.manager.tourdata.uri.UriResolver;
import io.calvaza.android.rulesengine.RulesState;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.domain.model.Item;
import io.calvaza.app.domain.model.ItemRequest;
import io.calvaza.app.domain.model.Landmark;
import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.content.media.MediaType;
import io.calvaza.app.domain.repository.LocaleProvider;
import io.calvaza.app.domain.remote.api.ItemRemoteApi;
import io.calvaza.app.domain.reactive.Transformers;
import io.calvaza.app.tour.TourFilter;

public final class TourRepository implements ItemRemoteApi {

    final RulesState rules;
    final UriResolver localizer;
    final Converter<Poi, MediaType> converter;
    final LocaleProvider localeProvider;
    final io.calvaza.android.manager.tourdata.repository.TourRepository tourDataSource;

    private final TourFilter scheduler;

    private final io.calvaza.android.manager.tourdata.source2.TourRepository tourInfoRepository;
    private final TourInfoStore languageStore;
    private final Transformers schedulers;

    public TourRepository(
        io.calvaza.android.manager.tourdata.repository.TourRepository tourDataSource,
        io.calvaza.android.manager.tourdata.source2.TourRepository tourInfoRepository,
        TourInfoStore languageStore,
        Transformers schedulers,
        RulesState rules,
        UriResolver localizer,
        Converter<Poi, MediaType> converter,
        LocaleProvider localeProvider,
        TourFilter scheduler)
    {
        this.tourDataSource = tourDataSource;
        this.tourInfoRepository = tourInfoRepository;
        this.languageStore = languageStore;
        this.schedulers = schedulers;
        this.rules = rules;
        this.localizer = localizer;
        this.converter = converter;
        this.localeProvider = localeProvider;
        this.scheduler = scheduler;
    }

    @Override
    public b_2<Landmark> fetchItemDetail(final String poiId, final String tourId) {
        // The locale is read inside call(), so each run uses the locale current at that time. Two
        // callbacks follow: the first returns whether the rules show the POI list for this tour
        // id, and the second builds the Landmark.
        return b_2.a(new d_2() {
            @Override
            public Object call() {
                return tourDataSource.getTour(tourId, localeProvider.getCurrentLocale())
                    .b(new e_2() {
                        @Override
                        public Object call(Object o) {
                            Tour tour = (Tour) o;
                            return rules.isPoiListVisible(tour.id);
                        }
                    })
                    .d(new e_2() {
                        @Override
                        public Object call(Object o) {
                            Tour tour = (Tour) o;
                            String imageUrl = null;

                            // The rules may name a POI whose image becomes the landmark image;
                            // when they return null, imageUrl stays null.
                            String lookupId = rules.getPoiListIconUsage(tour.id);

                            if (lookupId != null) {
                                // Matching is by POI name, not id, and the scan continues after a
                                // hit, so with two POIs of that name the later one's URL is used.
                                // With no match, imageUrl stays null.
                                for (Poi poi : tour.pois) {
                                    if (lookupId.equals(poi.name)) {
                                        imageUrl = ImageUrlResolver.toUrl(localizer.resolve(Scope.GLOBAL, poi));
                                    }
                                }
                            }

                            // The landmark takes its id, title and description straight from the
                            // tour; only the image depends on the rules.
                            Landmark.Builder builder = new Landmark.Builder();
                            builder.id = tour.id;
                            builder.title = tour.title;
                            builder.description = tour.description;
                            builder.imageUrl = imageUrl;
                            return builder.build();
                        }
                    });
            }
        }).a(schedulers.<Landmark>singleTransformer());
    }

    @Override
    public b_2<Item> fetchItem(final ItemRequest request) {
        return b_2.a(new d_2() {
            @Override
            public Object call() {
                // the current locale is read but not passed on
                localeProvider.getCurrentLocale();

                // Both branches look up by request.poiId alone; tourId only picks getPoiDetails
                // when present and getPoi when null.
                b_2<Poi> pois = request.tourId == null
                    ? tourDataSource.getPoi(request.poiId)
                    : tourDataSource.getPoiDetails(request.poiId);

                return pois
                    .d(new e_2() {
                        @Override
                        public Object call(Object o) {
                            Poi poi = (Poi) o;
                            Item.Builder builder = new Item.Builder();

                            // The media entry gets the POI id, an image URL resolved in global
                            // scope, and a MediaType from the injected converter.
                            MediaItem.Builder mediaBuilder = new MediaItem.Builder();
                            mediaBuilder.id = poi.id;
                            mediaBuilder.url = ImageUrlResolver.toUrl(localizer.resolve(Scope.GLOBAL, poi));
                            mediaBuilder.type = converter.convert(poi);
                            MediaItem media = mediaBuilder.build();

                            builder.media = media;
                            builder.category = poi.category;
                            // Item.imageUrl is the POI's own field, separate from the resolved
                            // media URL above, so the two values can differ.
                            builder.imageUrl = poi.imageUrl;
                            // Built by passing the builder to the Item constructor, whereas
                            // MediaItem and Landmark are built with build().
                            return new Item(builder);
                        }
                    });
            }
        }).a(schedulers.<Item>singleTransformer());
    }
}
