/*
 * Uploads local files listed under remote items to the server collection named by each item's
 * parent id, and records each resulting contribution against the file's summary name. Items
 * without a parent id, files already recorded, and files not present on disk are skipped.
 */
package io.calvaza.android.sync.steps;

import android.net.Uri;

import e.f_2;
import e.i.a_2;

import io.calvaza.android.api.CollectionApi;
import io.calvaza.android.collection.CollectionData;
import io.calvaza.android.collection.CollectionSummary;
import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.collection.dto.responses.ContributionResponse;
import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.storage.RemoteApi;
import io.calvaza.android.sync.SyncStep;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class UploadFilesStep implements SyncStep {

    private final CollectionApi database;
    private final RemoteApi api;
    private final LocalStore store;

    public UploadFilesStep(CollectionApi database, RemoteApi api, LocalStore store) {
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

            // Only items already tied to a server collection can take uploads, since parentId is
            // the collection the media is sent to.
            boolean uploadNeeded = parentId != null;
            if (uploadNeeded) {
                f_2<List<CollectionSummary>> response = api.listFiles(localId);

                List<CollectionSummary> summaries = a_2.a(response).a();
                for (CollectionSummary summary : summaries) {
                    String summaryId = summary.name;
                    String mediaId = store.getFileName(summaryId);

                    boolean alreadyUploaded = mediaId != null;
                    if (alreadyUploaded) {
                        continue;
                    }

                    // The summary's description is read as a URI to a file on disk, and its tag as
                    // the media type of the upload.
                    Uri uri = Uri.parse(summary.description);
                    File file = new File(uri.getPath());
                    MultipartBody.Part body = file.exists() ?
                        MultipartBody.Part.createFormData(
                            "file", file.getName(),
                            RequestBody.create(MediaType.parse(summary.tag), file)
                        ) : null;

                    // A missing file leaves the summary unrecorded, so it is tried again on the
                    // next pass.
                    if (body != null) {
                        f_2<ContributionResponse> reponse = database.uploadContributionMedia(parentId, body);
                        ContributionResponse contribution = a_2.a(reponse).a();

                        store.putFileUri(summaryId, ContributionResponse.orEmpty(contribution.id),
                            ContributionResponse.orEmpty(contribution.mediaUrl));
                    }
                }
            }
        }
    }
}
