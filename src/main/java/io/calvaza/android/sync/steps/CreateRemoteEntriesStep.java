/*
 * Creates a remote item for each server collection that has no mapping yet, and stores the created
 * item's name as that collection's mapping.
 */
package io.calvaza.android.sync.steps;

import e.f_2;
import e.i.a_2;

import io.calvaza.android.collection.CollectionData;
import io.calvaza.android.collection.dto.records.ContributionRecord;
import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.storage.RemoteApi;
import io.calvaza.android.sync.SyncStep;

import java.util.List;

public final class CreateRemoteEntriesStep implements SyncStep {

    private final RemoteApi api;
    private final LocalStore store;

    public CreateRemoteEntriesStep(RemoteApi api, LocalStore store) {
        this.api = api;
        this.store = store;
    }

    @Override
    public final void run(List<CollectionResponse> collections) {
        for (CollectionResponse collection : collections) {
            String id = CollectionResponse.orEmpty(collection.id);
            String localId = store.getName(id);

            boolean uploadNeeded = localId == null;
            if (uploadNeeded) {
                // Fields are filled crosswise: the collection's name goes into id, its description
                // into mediaUrl and its tag into mimeType; only creationDate keeps its own name.
                ContributionRecord.Builder builder = new ContributionRecord.Builder();
                builder.id = CollectionResponse.orEmpty(collection.name);
                builder.mediaUrl = CollectionResponse.orEmpty(collection.description);
                builder.creationDate = collection.creationDate;
                builder.mimeType = collection.tag;
                ContributionRecord contributionRecord = builder.build();

                f_2<CollectionData> response = api.createItem(contributionRecord);

                localId = a_2.a(response).a().name;
                // Example: collection c1 without a mapping yields a created item named n3 and the
                // call putName(n3, c1), the same shape BindLocalIdsStep and DownloadStep write.
                store.putName(localId, id);
            }
        }
    }
}
