/*
 * Builds the app's content models (Group, Landmark, Summary, Details, Extras) from the tour node
 * store, the metadata store and the object-detail store. Each single fetch pairs a node or detail
 * lookup with that id's related assets in the current language, copies fields into a builder, and
 * resolves icon URLs by matching asset names in findIconUrl. The rules engine decides which
 * relations are listed and which asset name counts as a node's icon. fetchContentImage and
 * fetchContentMeta add a second stage that runs AuthorFinder over the node's relations to fill the
 * subtitle. Each result is passed through a transformer from the injected Transformers.
 */
package io.calvaza.app.repository;

import android.net.Uri;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.manager.tourdata.model.ItemInfo;
import io.calvaza.android.manager.tourdata.model.ItemType;
import io.calvaza.android.manager.tourdata.model.Resource;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.model.view.GeodataInfo;
import io.calvaza.android.manager.tourdata.model.view.ObjectDetail;
import io.calvaza.android.manager.tourdata.model.view.TransformedAsset;
import io.calvaza.android.manager.tourdata.source2.ObjectDetailSource;
import io.calvaza.android.manager.tourdata.source2.TourInfoStore;
import io.calvaza.android.manager.tourdata.source2.TourRepository;
import io.calvaza.android.manager.tourdata.uri.UriResolver;
import io.calvaza.android.rulesengine.RulesState;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.domain.repository.LocaleProvider;
import io.calvaza.app.domain.remote.api.ContentRemoteApi;
import io.calvaza.app.core.model.Category;
import io.calvaza.app.domain.model.Landmark;
import io.calvaza.app.model.domain.Owner;
import io.calvaza.app.model.base.Details;
import io.calvaza.app.model.base.Extras;
import io.calvaza.app.model.base.Group;
import io.calvaza.app.model.base.Summary;
import io.calvaza.android.manager.tourdata.reactive.operators.ListFlattener;
import io.calvaza.app.domain.reactive.Transformers;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class TourDataRepository implements ContentRemoteApi {

    /**
     * Supplies related assets filtered by a name pattern and a language; every fetch method except
     * fetchContentList reads it.
     */
    private final TourInfoStore tourMetadataStore;
    /**
     * Provides persons, artworks and texts; package-private because AuthorFinder reads it for the
     * author lookup.
     */
    final ObjectDetailSource tourInfoStore;
    /**
     * Supplies single nodes and relation lists; fetchContentImage and fetchContentMeta also read
     * relations here for their second stage.
     */
    final TourRepository tourNodeStore;
    private final Transformers scheduler;
    /**
     * Decides which relations are visible and which asset name a node uses as its icon.
     */
    final RulesState rulesEngine;
    private final UriResolver mediaStore;
    /**
     * Returns null for relations that must not become a Group.
     */
    final Converter<ItemInfo, Owner> activityMapper;
    /**
     * Turns a relation's keywords into the Group's category set.
     */
    final Converter<Collection<String>, Set<Category>> categoryMapper;
    /**
     * The language is read each time a fetch is built, so a language change only affects fetches
     * made afterwards.
     */
    final LocaleProvider localeProvider;

    public TourDataRepository(TourRepository tourNodeStore,
                              TourInfoStore tourMetadataStore,
                              ObjectDetailSource tourInfoStore,
                              Transformers scheduler,
                              RulesState rulesEngine,
                              UriResolver mediaStore,
                              Converter<ItemInfo, Owner> activityMapper,
                              Converter<Collection<String>, Set<Category>> categoryMapper,
                              LocaleProvider localeProvider) {

        this.tourMetadataStore = tourMetadataStore;
        this.tourInfoStore = tourInfoStore;
        this.tourNodeStore = tourNodeStore;
        this.scheduler = scheduler;
        this.rulesEngine = rulesEngine;
        this.mediaStore = mediaStore;
        this.activityMapper = activityMapper;
        this.categoryMapper = categoryMapper;
        this.localeProvider = localeProvider;


    }


    /**
     * Lists the groups under a tour: its relations in the current language are flattened, the
     * first callback accepts only NODE items the rules engine reports visible, and the second
     * turns each into a Group.
     */
    @Override
    public final e.f_2<List<Group>> fetchContentList(String tourId) {
        return tourNodeStore.getRelations(tourId, localeProvider.getLanguage())
                .b(new ListFlattener<>())
                .b(new e.c.e_2<ItemInfo, Boolean>() {
                    @Override
                    public Boolean call(ItemInfo item) {
                        // The relation's summary is the id handed to the rules engine.
                        return item.type == ItemType.NODE &&
                                rulesEngine.isRelativePoiVisible(item.summary);
                    }
                })
                .a(new e.c.e_2<ItemInfo, e.b_2<Group>>() {
                    @Override
                    public e.b_2<Group> call(ItemInfo group) {
                        Owner mappedActivity = activityMapper.convert(group);
                        // When the activity mapper yields null, no Group is built for this
                        // relation.
                        if (mappedActivity == null) {
                            return e.b_2.b();
                        }
                        else {
                            final Group.Builder builder = new Group.Builder();

                            // The group name is the relation's summary, the same value used for
                            // the visibility check.
                            builder.name = group.summary;
                            builder.owner = mappedActivity;
                            builder.members = categoryMapper.convert(group.keywords);

                            return e.b_2.a(new Group(builder));
                        }
                    }
                })
                .d()
                .a()
                .a(scheduler.listSchedulerTransformer());
    }

    /**
     * Combines the node with all its related assets (pattern "%", unlike getPoi's "image/%") into
     * a Landmark carrying title, subtitle and two icon URLs.
     */
    @Override
    public final e.f_2<Landmark> fetchContent(final String id) {
        return e.f_2.a
                (
                        tourNodeStore.getNode(id),
                        tourMetadataStore.getRelatedAssets(id, "%", localeProvider.getLanguage()),
                        new e.c.f<Resource, List<Poi>, Landmark>() {
                            @Override
                            public Landmark a(Resource resource, List<Poi> relatedScenarios) {
                                final Landmark.Builder builder = new Landmark.Builder();
                                builder.id = id;
                                builder.title = resource.title;
                                builder.subtitle = resource.subtitle;
                                // The icon asset name comes from the rules engine; if it returns
                                // null, findIconUrl returns null and iconUrl stays null.
                                builder.iconUrl = findIconUrl(relatedScenarios,
                                        rulesEngine.getRelativePoiIconUsage(id));
                                // The list icon is always looked up under the fixed asset name
                                // "icon/list-normal".
                                builder.listIconUrl = findIconUrl(relatedScenarios,
                                        "icon/list-normal");

                                return builder.build();
                            }
                        }
                ).a(scheduler.singleSchedulerTransformer());
    }

    /**
     * The node with its description and the URL of its first image, as a POI is shared.
     */
    @Override
    public final e.f_2<Landmark> getPoi(final String id) {
        // Only assets matched by "image/%" are requested, and the first one in the returned order
        // becomes the image.
        return e.f_2.a
                (
                        tourNodeStore.getNode(id),
                        tourMetadataStore.getRelatedAssets(id, "image/%", localeProvider.getLanguage()),
                        new e.c.f<Resource, List<Poi>, Landmark>() {
                            @Override
                            public Landmark a(Resource resource, List<Poi> images) {
                                final Landmark.Builder builder = new Landmark.Builder();
                                builder.id = id;
                                builder.title = resource.title;
                                builder.subtitle = resource.subtitle;
                                builder.description = resource.description;
                                // With no images, imageUrl is never set on the builder.
                                if (!images.isEmpty()) {
                                    // The asset is resolved to a Uri in the global scope, then
                                    // ImageUrlResolver turns that Uri into a URL string.
                                    builder.imageUrl = ImageUrlResolver.toUrl(mediaStore.resolve(Scope.GLOBAL, images.get(0)));
                                }
                                return builder.build();
                            }
                        }
                ).a(scheduler.singleSchedulerTransformer());
    }

    /**
     * Builds a Summary for a person: the key joins pid and id with a space, the value joins
     * mimeType and description, and the label is the rules-engine icon URL.
     */
    @Override
    public final e.f_2<Summary> fetchContentSummary(final String id) {
        return e.f_2.a
                (
                        tourInfoStore.getPerson(id),
                        tourMetadataStore.getRelatedAssets(id, "%", localeProvider.getLanguage()),
                        new e.c.f<TransformedAsset, List<Poi>, Summary>() {
                            @Override
                            public Summary a(TransformedAsset artistInfo,
                                             List<Poi> assets) {

                                // Example: mimeType "FR" and description "Painter" give "FR -
                                // Painter"; an empty mimeType gives "Painter"; an empty
                                // description leaves mimeType unchanged, even if it is null.
                                String countryAndTitle = artistInfo.mimeType;
                                if (StringUtils.isNotEmpty(artistInfo.description)) {
                                    countryAndTitle = StringUtils.isEmpty(countryAndTitle) ?
                                            artistInfo.description :
                                            countryAndTitle + " - " + artistInfo.description;
                                }

                                final Summary.Builder builder = new Summary.Builder();
                                // String concatenation writes a null pid or id as the text "null".
                                builder.key = artistInfo.pid + " " + artistInfo.id;
                                builder.value = countryAndTitle;
                                builder.label = findIconUrl(assets,
                                        rulesEngine.getRelativePoiIconUsage(id));

                                return new Summary(builder);
                            }
                        }
                ).a(scheduler.singleSchedulerTransformer());
    }

    /**
     * Works in two stages: the artwork plus its related assets build a Details with title, url,
     * icons and an empty subtitle; then the node's relations go through AuthorFinder, and the
     * person's pid and id fill the subtitle of a copy of that Details.
     */
    @Override
    public final e.f_2<Details> fetchContentImage(final String id) {
        return e.f_2.a
                (
                        tourInfoStore.getArtwork(id),
                        tourMetadataStore.getRelatedAssets(id, "%", localeProvider.getLanguage()),
                        new e.c.f<ObjectDetail, List<Poi>, Details>() {
                            @Override
                            public Details a(ObjectDetail objectDetail,
                                             List<Poi> relatedScenarios) {

                                final Details.Builder builder = new Details.Builder();

                                //The populating of the sub title will happen later
                                builder.subtitle = "";
                                // A null artwork title becomes an empty string.
                                builder.title = objectDetail.title == null ?
                                        "" : objectDetail.title;
                                builder.url = objectDetail.url;
                                // author and note hold icon URLs here (rules-engine icon and list
                                // icon), not a person.
                                builder.author = findIconUrl(relatedScenarios,
                                        rulesEngine.getRelativePoiIconUsage(id));
                                builder.note = findIconUrl(relatedScenarios,
                                        "icon/list-normal");

                                return builder.build();
                            }
                        }
                ).a(new e.c.e_2<Details, e.f_2<? extends Details>>() {
                    @Override
                    public e.f_2<? extends Details> call(final Details details) {
                        // The relation list is fetched again on each call; AuthorFinder falls back
                        // to an empty asset when no hidden authoredBy relation exists.
                        return tourNodeStore.getRelations(id, localeProvider.getLanguage())
                                .a(new AuthorFinder(TourDataRepository.this))
                                .d(new e.c.e_2<TransformedAsset, Details>() {
                                    @Override
                                    public Details call(TransformedAsset arttransformedAsseistInfo) {

                                        final Details.Builder builder = new Details.Builder();

                                        // Example: pid "12" and id "7" give the subtitle "12 7".
                                        final String countryAndTitle = arttransformedAsseistInfo.pid + " " + arttransformedAsseistInfo.id;

                                        builder.subtitle = countryAndTitle;
                                        // Every first-stage field is copied into a new builder,
                                        // because only the subtitle changes in this stage.
                                        builder.title = details.title == null ?
                                                "" : details.title;
                                        builder.url = details.url;
                                        builder.author = details.author;
                                        builder.note = details.note;

                                        return builder.build();
                                    }
                                });
                    }
                }).a(scheduler.singleSchedulerTransformer());
    }

    /**
     * Same two stages as fetchContentImage, but a text detail feeds an Extras, which also carries
     * a tag that the second stage must keep.
     */
    @Override
    public final e.f_2<Extras> fetchContentMeta(final String id) {
        return e.f_2.a
                (
                        tourInfoStore.getText(id),
                        tourMetadataStore.getRelatedAssets(id, "%", localeProvider.getLanguage()),
                        new e.c.f<GeodataInfo, List<Poi>, Extras>() {
                            @Override
                            public Extras a(GeodataInfo textDetail,
                                            List<Poi> relatedScenarios) {

                                final Extras.Builder builder = new Extras.Builder();

                                //The populating of the sub title will happen later
                                builder.subtitle = "";
                                // GeodataInfo fields map across names: id becomes title, name
                                // becomes url, and url becomes author.
                                builder.title = textDetail.id == null ?
                                        "" : textDetail.id;
                                builder.url = textDetail.name;
                                builder.author = textDetail.url;
                                // note holds the rules-engine icon URL and tag holds the list icon
                                // URL.
                                builder.note = findIconUrl(relatedScenarios,
                                        rulesEngine.getRelativePoiIconUsage(id));
                                builder.tag = findIconUrl(relatedScenarios,
                                        "icon/list-normal");

                                return builder.build();
                            }
                        }
                ).a(new e.c.e_2<Extras, e.f_2<? extends Extras>>() {
                    @Override
                    public e.f_2<? extends Extras> call(final Extras extras) {
                        return tourNodeStore.getRelations(id, localeProvider.getLanguage())
                                .a(new AuthorFinder(TourDataRepository.this))
                                .d(new e.c.e_2<TransformedAsset, Extras>() {
                                    @Override
                                    public Extras call(TransformedAsset arttransformedAsseistInfo) {
                                        final Extras.Builder builder = new Extras.Builder();

                                        // The subtitle is again "pid id" of the person that
                                        // AuthorFinder found.
                                        final String countryAndTitle = arttransformedAsseistInfo.pid + " " + arttransformedAsseistInfo.id;

                                        builder.subtitle = countryAndTitle;
                                        builder.title = extras.title == null ?
                                                "" : extras.title;
                                        builder.url = extras.url;
                                        builder.author = extras.author;
                                        builder.note = extras.note;
                                        // Without copying tag, the list icon from the first stage
                                        // would be lost.
                                        builder.tag = extras.tag;

                                        return builder.build();
                                    }
                                });
                    }
                }).a(scheduler.singleSchedulerTransformer());
    }

    /**
     * Returns the URL of the first asset whose name equals icon, resolved in the global scope, or
     * null when icon is null or no asset matches. Example: icon "icon/list-normal" with assets
     * named "image/cover" and "icon/list-normal" resolves the second asset.
     */
    final String findIconUrl(List<Poi> assets, String icon) {

        String iconUrl = null;
        if (icon != null) {
            // assets is only read when icon is non-null, and must then be non-null.
            for (Poi poi : assets) {
                if (icon.equals(poi.name)) {
                    final Uri realPath = mediaStore.resolve(Scope.GLOBAL, poi);
                    iconUrl = ImageUrlResolver.toUrl(realPath);
                    // Stopping here keeps the first match when several assets share the name.
                    break;
                }
            }
        }
        return iconUrl;
    }
}
