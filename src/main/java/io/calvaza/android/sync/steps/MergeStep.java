/*
 * Calls deleteFile for remote files of a mapped item when the server contribution they were
 * recorded for no longer appears in the collection. Files the local store has no record for are
 * kept; UploadFilesStep is the step that uploads those.
 */
package io.calvaza.android.sync.steps;

import e.c.f;
import e.f_2;
import e.i.a_2;

import io.calvaza.android.collection.CollectionSummary;
import io.calvaza.android.collection.dto.responses.CollectionResponse;
import io.calvaza.android.collection.dto.responses.ContributionResponse;
import io.calvaza.android.storage.LocalStore;
import io.calvaza.android.storage.RemoteApi;
import io.calvaza.android.sync.SyncStep;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MergeStep implements SyncStep {

    private final RemoteApi api;
    private final LocalStore store;

    public MergeStep(RemoteApi api, LocalStore store) {
        this.api = api;
        this.store = store;
    }

    @Override
    public final void run(List<CollectionResponse> collections) {
        for (CollectionResponse collection : collections) {
            String id = CollectionResponse.orEmpty(collection.id);
            String localId = store.getName(id);

            boolean exists = localId != null;
            if (exists) {
                // deleted collects the ids of the contributions the server still lists for this
                // collection.
                Set<String> deleted = new HashSet<>();

                for (ContributionResponse contribution : collection.getContributions()) {
                    String mediaId = ContributionResponse.orEmpty(contribution.id);
                    deleted.add(mediaId);
                }

                f_2<List<CollectionSummary>> files = api.listFiles(localId);
                f_2<List<CollectionSummary>> filesOf = api.listFilesOf(localId);

                // The two file lists are combined through f_2.a with the anonymous f below, whose
                // a method, as written, returns a new list holding the first argument's entries
                // followed by the second's.
                List<CollectionSummary> summaries = (List<CollectionSummary>) a_2.a(f_2.a(files, filesOf, new f() {
                    @Override public final Object a(Object itemFiles, Object collectionFiles) {
                        List<CollectionSummary> summaries = new ArrayList<>();

                        List<CollectionSummary> items = (List<CollectionSummary>) itemFiles;
                        summaries.addAll(items);

                        List<CollectionSummary> links = (List<CollectionSummary>) collectionFiles;
                        summaries.addAll(links);

                        return summaries;
                    }
                })).a();

                for (CollectionSummary summary : summaries) {
                    String summaryId = summary.name;
                    String mediaId = store.getFileName(summaryId);

                    // Example: server contributions m1 and m2; file s1 recorded as m1 stays, s2
                    // recorded as m9 gets deleteFile, and s3 with no record is skipped.
                    boolean markedAsDeleted = mediaId != null && !deleted.contains(mediaId);
                    if (markedAsDeleted) {
                        api.deleteFile(summaryId);
                    }
                }
            }
        }
    }
}
