/*
 * Pushes links of remote items to their parent server collection when the local store has no
 * target recorded for them, using one updateCollection call per missing link, and records the
 * server object created for each. A link stays unrecorded if no returned object points at it, so
 * it is pushed again on a later pass.
 */
package io.calvaza.android.sync.steps;

import e.f_2;
import e.i.a_2;

import io.calvaza.android.api.CollectionApi;
import io.calvaza.android.collection.CollectionData;
import io.calvaza.android.collection.CollectionRef;
import io.calvaza.android.collection.dto.requests.CollectionWrapper;
import io.calvaza.android.collection.dto.requests.ObjectItem;
import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.collection.dto.responses.CalvazaObjectResponse;
import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.storage.RemoteApi;
import io.calvaza.android.sync.SyncStep;

import java.util.Collections;
import java.util.List;

public final class UploadLinksStep implements SyncStep {

    private final CollectionApi database;
    private final RemoteApi api;
    private final LocalStore store;

    public UploadLinksStep(CollectionApi database, RemoteApi api, LocalStore store) {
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

            // An item without a parent id has no server collection to add objects to.
            boolean couldNotContain = parentId == null;
            if (couldNotContain) {
                continue;
            }

            f_2<List<CollectionRef>> one = api.listLinks(localId);

            List<CollectionRef> refs = a_2.a(one).a();
            for (CollectionRef ref : refs) {
                String itemLocalId = ref.id;
                String itemRemoteId = store.getLinkTarget(localId, itemLocalId);

                boolean uploadNeeded = itemRemoteId == null;
                if (uploadNeeded) {
                    // The object item carries the link target id and its timestamp, and the
                    // wrapper names the parent collection.
                    ObjectItem objectItem = new ObjectItem(ref.id, ref.timestamp);
                    List<ObjectItem> objectItems = Collections.singletonList(objectItem);

                    CollectionWrapper.Builder builder = new CollectionWrapper.Builder();
                    builder.idCollection = parentId;
                    builder.objects = objectItems;

                    f_2<CollectionResponse> response = database.updateCollection(builder.build());

                    CollectionResponse collection = a_2.a(response).a();
                    List<CalvazaObjectResponse> objects = collection.getCalvazaObjects();

                    for (CalvazaObjectResponse object : objects) {
                        String objectTarget = CalvazaObjectResponse.orEmpty(object.pid);
                        String objectId = CalvazaObjectResponse.orEmpty(object.id);

                        // Among the objects the response returns, only the first whose pid equals
                        // this link's target is recorded.
                        if (objectTarget.equals(itemLocalId)) {
                            // Example: item n3 with parent c1 and unrecorded link p2; objects (o5,
                            // pid p9) and (o6, pid p2) come back, giving putLink(n3, p2, o6), the
                            // same shape CreateLinksStep writes.
                            store.putLink(localId, itemLocalId, objectId);

                            break;
                        }
                    }
                }
            }
        }
    }
}
