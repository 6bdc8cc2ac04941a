/*
 * Restores missing mappings between server collections and remote items. A collection that carries
 * a tag but has no local mapping is matched to the remote item whose id equals that tag, and that
 * item's name is stored as its mapping.
 */
package io.calvaza.android.sync.steps;

import e.i.a_2;

import io.calvaza.android.collection.CollectionData;
import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.storage.RemoteApi;
import io.calvaza.android.sync.SyncStep;

import java.util.List;

public final class BindLocalIdsStep implements SyncStep {

    private final RemoteApi api;
    private final LocalStore store;

    public BindLocalIdsStep(RemoteApi api, LocalStore store) {
        this.api = api;
        this.store = store;
    }

    @Override
    public final void run(List<CollectionResponse> collections) {
        // Fetched once per pass, before the loop, so every collection is matched against the same
        // list.
        List<CollectionData> collectionData = a_2.a(api.listItems()).a();

        for (CollectionResponse collection : collections) {
            String tag = collection.tag;
            String id = CollectionResponse.orEmpty(collection.id);
            String localId = store.getName(id);

            boolean needsBinding = StringUtils.isNotEmpty(tag) && localId == null;
            if (needsBinding) {
                for (CollectionData data : collectionData) {
                    String dataId = data.id;
                    // Example: collection c1 with tag r7 and a remote item with id r7 and name n3
                    // gives putName(n3, c1).
                    if (tag.equals(dataId)) {
                        localId = data.name;

                        store.putName(localId, id);
                    }
                }
            }
        }
    }
}
