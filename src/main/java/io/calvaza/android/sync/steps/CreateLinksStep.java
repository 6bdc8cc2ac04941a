/*
 * For each server collection with a mapped remote item, calls createLink from that item to every
 * object of the collection whose id has no file type in the local store, then records the link
 * locally.
 */
package io.calvaza.android.sync.steps;

import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.collection.dto.responses.CalvazaObjectResponse;
import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.storage.RemoteApi;
import io.calvaza.android.sync.SyncStep;

import java.util.List;

public final class CreateLinksStep implements SyncStep {

    private final RemoteApi api;
    private final LocalStore store;

    public CreateLinksStep(RemoteApi api, LocalStore store) {
        this.api = api;
        this.store = store;
    }

    @Override
    public final void run(List<CollectionResponse> collections) {
        for (CollectionResponse collection : collections) {
            String id = CollectionResponse.orEmpty(collection.id);
            String localId = store.getName(id);

            boolean everythingAlright = localId == null;
            if (everythingAlright) {
                continue;
            }

            for (CalvazaObjectResponse object : collection.getCalvazaObjects()) {
                String objectId = CalvazaObjectResponse.orEmpty(object.id);
                String uri = store.getFileType(objectId);

                boolean uploadNeeded = uri == null;
                if (uploadNeeded) {
                    // The link target is the object's pid, while the object's own id is what gets
                    // stored as the link value.
                    String objectLocalId = CalvazaObjectResponse.orEmpty(object.pid);

                    api.createLink(localId, objectLocalId, object.creationDate);
                    // Example: item n3 and object o5 with pid p2 give createLink(n3, p2, date) and
                    // putLink(n3, p2, o5); StaleChildrenStep and UploadLinksStep read such entries
                    // through getLinkTarget(n3, p2).
                    store.putLink(localId, objectLocalId, objectId);
                }
            }
        }
    }
}
