/*
 * Provides TourListApi lists of Poi built from stored Items, each item turned into entries by a
 * new TourEntryMapper. getTourList starts from itemStore.load() and runs each item through two
 * checks, the INVENTORY category and itemMapper.matches, before the mapping step. getTourListFor
 * asks the TourRepository from tourSetStore for the node ids of a tour. For each node id it
 * creates a FileLoader over the item store, that node id and the tour id, and maps the loaded item
 * the same way.
 */
package io.calvaza.app.tourdata;

import e.b_2;
import e.c.e_2;

import io.calvaza.android.function.ActivityMatcher;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.loader.AssetResolver;
import io.calvaza.android.loader.AssetResolver.FileLoader;
import io.calvaza.android.model.Category;
import io.calvaza.android.model.Item;
import io.calvaza.android.manager.tourdata.TourListApi;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.manager.tourdata.source2.TourRepository;
import io.calvaza.app.mapping.TourEntryMapper;

import java.util.List;

public final class TourDataRepository implements TourListApi {
    final AssetResolver itemStore;
    ActivityMatcher<Item> itemMapper;
    private ActivityMatcher<Item> detailMapper;
    /**
     * A Supplier, so the TourRepository is fetched on each getTourListFor call and not held.
     */
    private final Supplier<TourRepository> tourSetStore;

    public TourDataRepository(AssetResolver itemStore, Supplier<TourRepository> tourSetStore,
                              ActivityMatcher<Item> itemMapper, final ActivityMatcher<Item> detailMapper) {
        this.itemStore = itemStore;
        this.tourSetStore = tourSetStore;

        this.itemMapper = itemMapper;
        this.detailMapper = detailMapper;
    }

    @Override
    public final b_2<List<Poi>> getTourList() {
        return itemStore.load()
                .b(new e_2<Item, Boolean>() {
                    @Override
                    public final Boolean call(Item item) {
                        // Only the first check; items in any other category return false here
                        // before itemMapper is asked.
                        return item.category == Category.INVENTORY;
                    }
                })
                .b(new e_2<Item, Boolean>() {
                    @Override
                    public final Boolean call(Item item) {
                        return itemMapper.matches(item);
                    }
                })
                .d(new e_2<Item, List<Poi>>() {
                    @Override
                    public final List<Poi> call(final Item item) {
                        // A new TourEntryMapper is created for each item.
                        return new TourEntryMapper().toTourEntries(item);
                    }
                });
    }

    @Override
    public final b_2<List<Poi>> getTourListFor(final String tourId) {
        // Uses the given tourId twice: to find the node ids and again inside each FileLoader.
        return tourSetStore.get().findNodeIds(tourId)
                .c(new e_2<String, b_2<List<Poi>>>() {
                    @Override
                    public final b_2<List<Poi>> call(final String nodeId) {
                        // Each node id gets its own FileLoader over the same itemStore, together
                        // with the tour id.
                        return b_2.a(new FileLoader(itemStore, nodeId, tourId))
                                .d(new e_2<Item, List<Poi>>() {
                                    @Override
                                    public final List<Poi> call(Item item) {
                                        System.out.println(item.title );
                                        return new TourEntryMapper().toTourEntries(item);
                                    }
                                });
                    }
                })
        .c(b_2.<List<Poi>>b());
    }
}
