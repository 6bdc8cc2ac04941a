/*
 * For each mapped collection, finds links of its remote item whose recorded server object has
 * disappeared from the collection and calls moveLink on them. Links with no local record are
 * ignored here; UploadLinksStep pushes the unrecorded ones from listLinks.
 */
package io.calvaza.android.sync.steps;

import e.c.f;
import e.f_2;
import e.i.a_2;

import io.calvaza.android.collection.CollectionRef;
import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.collection.dto.responses.CalvazaObjectResponse;
import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.storage.RemoteApi;
import io.calvaza.android.sync.SyncStep;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class StaleChildrenStep implements SyncStep {

    private final RemoteApi api;
    private final LocalStore store;

    public StaleChildrenStep(RemoteApi api, LocalStore store) {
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

            // previous holds the ids of the objects the server still lists for this collection.
            Set<String> previous = new HashSet<>();
            for (CalvazaObjectResponse wo : collection.getCalvazaObjects()) {
                String calvazaId = CalvazaObjectResponse.orEmpty(wo.id);
                previous.add(calvazaId);
            }

            f_2<List<CollectionRef>> refs = api.listLinks(localId);
            f_2<List<CollectionRef>> links = api.listLinksOf(localId);

            // Both reference lists are combined through f_2.a with the anonymous f below, whose a
            // method, as written, returns the first argument's entries followed by the second's.
            List<CollectionRef> referances = (List<CollectionRef>) a_2.a(f_2.a(refs, links, new f() {
                @Override public final Object a(Object children, Object parents) {
                    List<CollectionRef> references = new ArrayList<>();

                    List<CollectionRef> childReferences = (List<CollectionRef>) children;
                    references.addAll(childReferences);

                    List<CollectionRef> parentReferences = (List<CollectionRef>) parents;
                    references.addAll(parentReferences);

                    return references;
                }
            })).a();

            for (CollectionRef reference : referances) {
                String linkId = reference.id;
                // The ref id is looked up as the link target, matching the target argument that
                // CreateLinksStep and UploadLinksStep pass to putLink.
                String existingId = store.getLinkTarget(localId, linkId);

                // Example: previous holds o5; link p2 recorded as o5 stays, p4 recorded as o8
                // gives moveLink(n3, p4), and p6 with no record is skipped.
                boolean markedAsDeleted = existingId != null && !previous.contains(existingId);
                if (markedAsDeleted) {
                    api.moveLink(localId, linkId);
                }
            }
        }
    }
}
