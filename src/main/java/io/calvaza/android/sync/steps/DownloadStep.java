/*
 * Brings remote items that have no local parent id onto the server as new collections. It then
 * maps each item name to the id of the collection created for it.
 */
package io.calvaza.android.sync.steps;

import e.f_2;
import e.i.a_2;

import io.calvaza.android.api.CollectionApi;
import io.calvaza.android.collection.CollectionData;
import io.calvaza.android.collection.dto.requests.CollectionRequest;
import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.storage.RemoteApi;
import io.calvaza.android.sync.SyncStep;

import java.util.List;

public final class DownloadStep implements SyncStep {

    private final CollectionApi database;
    private final RemoteApi api;
    private final LocalStore store;

    public DownloadStep(CollectionApi database, RemoteApi api, LocalStore store) {
        this.database = database;
        this.api = api;
        this.store = store;
    }

    @Override
    public final void run(List<CollectionResponse> collections) {
        List<CollectionData> collectionData = a_2.a(api.listItems()).a();

        for (CollectionData data : collectionData) {
            String localId = data.name;
            String parentId = store.getParentId(localId);

            boolean downloadNeeded = parentId == null;
            if (downloadNeeded) {
                // Fields shift by one: the item's description becomes the name, its tag becomes
                // the description, and its id becomes the tag.
                CollectionRequest.Builder builder = new CollectionRequest.Builder();
                builder.name = data.description;
                builder.description = data.tag;
                builder.creationDate = data.creationDate;
                // Storing the item id as the collection tag is what lets BindLocalIdsStep match
                // this collection back to the item when getName finds no mapping.
                builder.tag = data.id;

                f_2<CollectionResponse> response = database.createCollection(builder.build());

                CollectionResponse collection = a_2.a(response).a();
                store.putName(localId, CollectionResponse.orEmpty(collection.id));
            }
        }
    }
}
