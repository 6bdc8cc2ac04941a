/*
 * Uploads server contributions that the local store has no file state for into the remote item
 * mapped to their collection. The summary name returned by each upload is recorded with the
 * contribution id and media URL, so file entries written here have the same shape as those
 * UploadFilesStep writes.
 */
package io.calvaza.android.sync.steps;

import e.f_2;
import e.i.a_2;

import io.calvaza.android.collection.CollectionSummary;
import io.calvaza.android.collection.dto.records.MediaRecord;
import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.collection.dto.responses.ContributionResponse;
import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.storage.RemoteApi;
import io.calvaza.android.sync.SyncStep;

import java.util.List;

public final class CreateItemsStep implements SyncStep {

    private final RemoteApi api;
    private final LocalStore store;

    public CreateItemsStep(RemoteApi api, LocalStore store) {
        this.api = api;
        this.store = store;
    }

    @Override
    public final void run(List<CollectionResponse> collections) {
        for (CollectionResponse collection : collections) {
            String id = CollectionResponse.orEmpty(collection.id);
            String localId = store.getName(id);

            // Collections without a mapped remote item are skipped; CreateRemoteEntriesStep is the
            // step that creates those items.
            boolean everythingAlright = localId == null;
            if (everythingAlright) {
                continue;
            }

            for (ContributionResponse contribution : collection.getContributions()) {
                String mediaId = ContributionResponse.orEmpty(contribution.id);
                String uri = store.getFileState(mediaId);

                boolean uploadNeeded = uri == null;
                if (uploadNeeded) {
                    MediaRecord.Builder builder = new MediaRecord.Builder();
                    // The record's name is the contribution's media URL, not a file name; mimeType
                    // and creationDate are copied unchanged.
                    builder.name = ContributionResponse.orEmpty(contribution.mediaUrl);
                    builder.mimeType = contribution.mimeType;
                    builder.creationDate = contribution.creationDate;
                    MediaRecord mediaRecord = new MediaRecord(builder);

                    f_2<CollectionSummary> response = api.uploadFile(localId, mediaRecord);

                    CollectionSummary summary = a_2.a(response).a();

                    // Example: contribution m4 uploaded to item n3 returns summary s7, giving
                    // putFileUri(s7, m4, mediaUrl); MergeStep later looks up getFileName(s7) to
                    // compare it against server contribution ids.
                    store.putFileUri(summary.name, mediaId, ContributionResponse.orEmpty(contribution.mediaUrl));
                }
            }
        }
    }
}
