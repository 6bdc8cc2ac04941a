/*
 * Loads tour data for the TourService contract from the local tour repository and asset store.
 * fetchTours walks the children of a parent node, keeps the ones the rules state shows and the
 * tour filter accepts, and builds a Landmark for each with an icon URL chosen by a rule.
 * fetchLabel maps a label to a tour id in the current language and hands it on only when that id
 * is among the children of a root node. Each result passes through a transformer from Transformers
 * before it is returned.
 */
package io.calvaza.app.tours.loader;

import e.b_2;
import e.c.d_2;
import e.c.e_2;
import e.f_2;

import io.calvaza.android.manager.tourdata.model.Resource;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.source2.TourInfoStore;
import io.calvaza.android.manager.tourdata.source2.TourRepository;
import io.calvaza.android.manager.tourdata.uri.UriResolver;
import io.calvaza.android.rulesengine.RulesState;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.domain.model.Landmark;
import io.calvaza.android.manager.tourdata.reactive.operators.ListFlattener;
import io.calvaza.app.domain.reactive.Transformers;
import io.calvaza.app.remote.TourService;
import io.calvaza.app.domain.repository.LocaleProvider;
import io.calvaza.app.tour.TourFilter;
import io.calvaza.app.tour.TourInfo;
import io.calvaza.app.tour.TourRecord;

import java.util.List;

public final class TourLoader implements TourService {

    final TourRepository tourRepository;
    final TourInfoStore tourInfoStore;
    private final Transformers transformers;
    final RulesState rulesState;
    final UriResolver uriResolver;
    final LocaleProvider languageProvider;
    final TourFilter tourFilter;

    /**
     * Each child of parentId must pass isSearchPoiVisible on its id and then tourFilter.matches. Only
     * the resources that pass get a Landmark.
     */
    @Override public b_2<List<Landmark>> fetchTours(final String parentId, final TourRecord record) {
        return b_2.a(new d_2() {
            @Override public Object call() {
                // getChildNodes is called from inside call() rather than directly by fetchTours.
                return tourRepository.getChildNodes(parentId)
                    .b(new ListFlattener())
                    .b(new e_2() {
                        @Override public Object call(Object o) {
                            // Each element is cast to Resource, so the flattened children must be
                            // Resource values or a ClassCastException follows.
                            Resource resource = (Resource) o;
                            return rulesState.isSearchPoiVisible(resource.id);
                        }
                    })
                    .b(new e_2() {
                        @Override public Object call(Object o) {
                            Resource resource = (Resource) o;
                            // Only name, author, summary and tags go into the filter, so
                            // the filter cannot depend on any other resource field.
                            TourInfo.Builder builder = new TourInfo.Builder();
                            // The mapping is not name-for-name: description feeds author and
                            // subtitle feeds summary, so a filter on author actually tests the
                            // resource description.
                            builder.name = resource.title;
                            builder.author = resource.description;
                            builder.summary = resource.subtitle;
                            builder.tags = resource.tags;
                            return tourFilter.matches(record, builder.build());
                        }
                    })
                    .a(new e_2() {
                        @Override public Object call(Object o) {
                            final Resource resource = (Resource) o;
                            // Related assets are fetched for each resource that passed both
                            // checks, with "%" and the language current at that moment as
                            // arguments.
                            return b_2.a(tourInfoStore.getRelatedAssets(resource.id, "%", languageProvider.getLanguage())
                                .d(new e_2() {
                                    @Override public Object call(Object pois) {
                                        String ruleKey = rulesState.getSearchPoiIconUsage(resource.id);
                                        String imageUrl = null;
                                        // With no icon rule for this id the loop is skipped and
                                        // imageUrl stays null.
                                        if (ruleKey != null) {
                                            for (Poi poi : (List<Poi>) pois) {
                                                // Each POI whose name equals the rule key overwrites
                                                // imageUrl, so when several match, the last one in
                                                // the list wins, and no match leaves it null.
                                                if (ruleKey.equals(poi.name)) {
                                                    imageUrl = ImageUrlResolver.toUrl(uriResolver.resolve(Scope.GLOBAL, poi));
                                                }
                                            }
                                        }
                                        // The Landmark takes id, title and description straight
                                        // from the resource, and subtitle and tags are not carried
                                        // over.
                                        Landmark.Builder builder = new Landmark.Builder();
                                        builder.id = resource.id;
                                        builder.title = resource.title;
                                        builder.description = resource.description;
                                        builder.imageUrl = imageUrl;
                                        return builder.build();
                                    }
                                }).a);
                        }
                    })
                    .d();
            }
        }).a(transformers.<Landmark>listTransformer());
    }

    /**
     * The language is read once when fetchLabel is called. The label resolves to a tour id, which
     * is then checked against what getChildNodes returns for rootId.
     */
    @Override public f_2<String> fetchLabel(final String rootId, String label) {
        return tourRepository.getTourIdByIdentifier(label, languageProvider.getLanguage())
            .b(new e_2() {
                @Override public Object call(Object o) {
                    final String tourId = (String) o;
                    return tourRepository.getChildNodes(rootId)
                        .b(new e_2() {
                            @Override public Object call(Object resources) {
                                // The first child whose id equals tourId ends the search, and
                                // later children are not inspected.
                                for (Resource resource : (List<Resource>) resources) {
                                    if (resource.id.equals(tourId)) {
                                        return b_2.a(tourId);
                                    }
                                }
                                // When no child carries the looked-up id, the second b_2 result is
                                // returned instead of the id.
                                return b_2.b();
                            }
                        });
                }
            })
            .c()
            .a()
            .a(transformers.<String>singleSchedulerTransformer());
    }

    /**
     * Each collaborator is stored as given, and the fields other than transformers stay
     * package-visible for the anonymous callbacks.
     */
    public TourLoader(TourRepository tourRepository, TourInfoStore tourInfoStore,
        Transformers transformers, RulesState rulesState, UriResolver uriResolver,
        LocaleProvider languageProvider, TourFilter tourFilter) {
        this.tourRepository = tourRepository;
        this.tourInfoStore = tourInfoStore;
        this.transformers = transformers;
        this.rulesState = rulesState;
        this.uriResolver = uriResolver;
        this.languageProvider = languageProvider;
        this.tourFilter = tourFilter;
    }

}
