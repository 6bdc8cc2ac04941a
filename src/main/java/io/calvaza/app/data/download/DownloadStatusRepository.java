/*
 * Implements ItemCacheSource on top of a ContentRepository: isCached, store and evict pass the
 * item id to isItemInCollection, addItem and removeItem and apply the matching transformer from
 * Transformers to each result. The cached state of an id is whatever downloadStore holds for it.
 */
package io.calvaza.app.data.download;

import e.f_2;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.source2.TourRepository;
import io.calvaza.android.repository.ContentRepository;
import io.calvaza.app.core.model.Category;
import io.calvaza.app.domain.reactive.Transformers;
import io.calvaza.app.remote2.ItemCacheSource;

import java.util.Collection;
import java.util.Set;

/**
 * Repository to persist, retrieve and remove status for cached items.
 */
public final class DownloadStatusRepository implements ItemCacheSource {

    private final ContentRepository downloadStore;
    private final TourRepository tourRepository;
    private final Transformers schedulers;
    private final Converter<Collection<String>, Set<Category>> mapper;


    public DownloadStatusRepository(ContentRepository downloadStore,
                                    TourRepository tourRepository,
                                    Transformers schedulers,
                                    Converter<Collection<String>, Set<Category>> mapper) {
        this.downloadStore = downloadStore;
        this.tourRepository = tourRepository;
        this.schedulers = schedulers;
        this.mapper = mapper;
    }

    @Override
    public f_2<Boolean> isCached(String itemId) {
        // The Boolean comes straight from downloadStore; this class adds no lookup or default of
        // its own.
        return downloadStore.isItemInCollection(itemId)
                .a(schedulers.<Boolean>singleSchedulerTransformer());
    }

    @Override
    public e.a_2 evict(String itemId) {
        return downloadStore.removeItem(itemId).a(schedulers.completableTransformer());
    }

    @Override
    public e.a_2 store(String itemId) {
        // Nothing is checked before adding, so storing the same id twice leaves duplicate handling
        // to downloadStore.addItem.
        return downloadStore.addItem(itemId).a(schedulers.completableTransformer());
    }
}
