/*
 * Declares the remote calls the sync steps make on items, on their files and on the links between
 * items. Results come back wrapped in f_2 or a_2 rather than as plain values. The steps read list
 * and object results through e.i.a_2.a(...).a(), and MergeStep and StaleChildrenStep pair two list
 * calls with f_2.a.
 */
package io.calvaza.android.storage;

import e.a_2;
import e.f_2;

import io.calvaza.android.collection.CollectionData;
import io.calvaza.android.collection.CollectionRef;
import io.calvaza.android.collection.CollectionSummary;
import io.calvaza.android.collection.dto.records.ContributionRecord;
import io.calvaza.android.collection.dto.records.MediaRecord;

import java.util.List;

public interface RemoteApi {

    f_2<List<CollectionData>> listItems();

    a_2 deleteItem(String localId);

    f_2<CollectionData> createItem(ContributionRecord contributionRecord);

    f_2<CollectionData> getItem(String localId);

    f_2<List<CollectionSummary>> listFiles(String localId);

    a_2 deleteFile(String localId);

    f_2<CollectionSummary> uploadFile(String localId, MediaRecord mediaRecord);

    f_2<List<CollectionSummary>> listFilesOf(String localId);

    f_2<List<CollectionRef>> listLinks(String collectionId);

    f_2<List<CollectionRef>> listLinksOf(String localId);

    f_2<Boolean> hasLink(String sourceId, String localId);

    /**
     * CreateLinksStep passes the server object's own creationDate here.
     */
    a_2 createLink(String sourceId, String localId, Long creationDate);

    a_2 deleteLink(String sourceId, String localId);

    a_2 moveLink(String sourceId, String localId);
}
