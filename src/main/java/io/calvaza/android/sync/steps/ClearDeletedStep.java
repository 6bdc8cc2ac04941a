/*
 * For each file id in the local store that still has a file URI, calls deleteContribution through
 * CollectionApi and then removes the local link entry for that id.
 */
package io.calvaza.android.sync.steps;

import io.calvaza.android.api.CollectionApi;
import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.sync.SyncStep;

import java.util.List;

public final class ClearDeletedStep implements SyncStep {

    private final CollectionApi database;
    private final LocalStore store;

    public ClearDeletedStep(CollectionApi database, LocalStore store) {
        this.database = database;
        this.store = store;
    }

    @Override
    public final void run(List<CollectionResponse> collections) {
        for (String localId : store.listFileIds()) {
            String uri = store.getFileUri(localId);

            boolean markedAsDeleted = uri != null;
            if (markedAsDeleted) {
                // The local entry is removed only after this call returns, so an exception leaves
                // it in place for a later pass.
                database.deleteContribution(uri, localId).b();
                store.removeLink(localId);
            }
        }
    }
}
