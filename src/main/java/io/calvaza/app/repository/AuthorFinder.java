/*
 * Scans a node's relation list for the first hidden "authoredBy" relation and looks up the person
 * it names through the repository's tourInfoStore; without one it yields an empty
 * TransformedAsset.
 */
package io.calvaza.app.repository;

import e.d.e.k;

import io.calvaza.android.manager.tourdata.model.ItemInfo;
import io.calvaza.android.manager.tourdata.model.view.TransformedAsset;

import java.util.List;

final class AuthorFinder implements e.c.e_2<List<ItemInfo>, e.f_2<TransformedAsset>> {

    final TourDataRepository repository;

    AuthorFinder(TourDataRepository repository) {
        this.repository = repository;
    }

    @Override
    public final e.f_2<TransformedAsset> call(List<ItemInfo> item) {
        for (ItemInfo relation : item) {
            // The relation's summary holds the id passed to getPerson; visible relations with this
            // title are skipped.
            if ("authoredBy".equals(relation.title) &&
                    !relation.visible) {
                return repository.tourInfoStore.getPerson(relation.summary);
            }
        }
        // Reached for an empty list too; the fallback is a TransformedAsset built from an
        // untouched builder.
        return k.a(new TransformedAsset.TransformedAssetBuilder().build());
    }
}
