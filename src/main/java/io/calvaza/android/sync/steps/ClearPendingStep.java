/*
 * For every key the local store lists, calls deleteCollection with that id through CollectionApi
 * and then drops the local item entry.
 */
package io.calvaza.android.sync.steps;

import io.calvaza.android.api.CollectionApi;
import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.sync.SyncStep;

import java.util.List;

public final class ClearPendingStep implements SyncStep {

    private final CollectionApi database;
    private final LocalStore store;

    public ClearPendingStep(CollectionApi database, LocalStore store) {
        this.database = database;
        this.store = store;
    }

    @Override
    public final void run(List<CollectionResponse> collections) {
        for (String localId : store.listKeys()) {
            // The remote call comes first, so if it throws, the key stays in the store.
            database.deleteCollection(localId).b();
            store.removeItem(localId);
        }
    }
}
