/*
 * Calls deleteItem for remote items whose recorded parent collection id is not among the
 * collections the server just returned.
 */
package io.calvaza.android.sync.steps;

import e.i.a_2;

import io.calvaza.android.collection.CollectionData;
import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.storage.RemoteApi;
import io.calvaza.android.sync.SyncStep;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RemoteDeleteStep implements SyncStep {

    private final RemoteApi api;
    private final LocalStore store;

    public RemoteDeleteStep(RemoteApi api, LocalStore store) {
        this.api = api;
        this.store = store;
    }

    @Override
    public final void run(List<CollectionResponse> collections) {
        Set<String> deleted = new HashSet<>();

        for (CollectionResponse collection : collections) {
            String id = CollectionResponse.orEmpty(collection.id);
            deleted.add(id);
        }

        // Items with no parent id never reach deleteItem here; DownloadStep creates collections
        // for them instead.
        List<CollectionData> collectionData = a_2.a(api.listItems()).a();

        for (CollectionData data : collectionData) {
            String localId = data.name;
            String parentId = store.getParentId(localId);

            // Example: server collections c1 and c2; item n3 with parent c9 gets deleteItem, n4
            // with parent c1 stays, and n5 with no parent is skipped.
            boolean markedAsDeleted = parentId != null && !deleted.contains(parentId);
            if (markedAsDeleted) {
                api.deleteItem(localId);
            }
        }
    }
}
