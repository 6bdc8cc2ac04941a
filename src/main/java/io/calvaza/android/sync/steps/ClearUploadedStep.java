/*
 * Cleanup stage driven by the item ids the local store reports rather than by server data.
 */
package io.calvaza.android.sync.steps;

import io.calvaza.android.api.CollectionApi;
import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.sync.SyncStep;

import java.util.List;

/**
 * For each item id with a recorded hash, calls removeCalvazaObject, then removes the file entry
 * stored under that id.
 */
public final class ClearUploadedStep implements SyncStep {

    private final CollectionApi database;
    private final LocalStore store;

    public ClearUploadedStep(CollectionApi database, LocalStore store) {
        this.database = database;
        this.store = store;
    }

    @Override
    public final void run(List<CollectionResponse> collections) {
        for (String localId : store.listItemIds()) {
            String hash = store.getHash(localId);

            // Ids without a hash are left alone both remotely and locally.
            boolean markedAsNonexistent = hash != null;
            if (markedAsNonexistent) {
                // The local file entry is dropped only after this call returns, so an exception
                // keeps it for a later pass.
                database.removeCalvazaObject(hash, localId).b();
                store.removeFile(localId);
            }
        }
    }
}
