/*
 * Runs remote collection operations for a single owner. Every public method first resolves the
 * owner's collection through findCollectionModel, then passes that collection's name and the item
 * id to RemoteApi. The lookup is repeated on every call, so each operation starts with a
 * remoteApi.getItem request keyed by ownerId. The two query methods chain with a, and the two
 * mutating methods chain with c.
 */
package io.calvaza.android.repository;

import e.a_2;
import e.c.e_2;
import e.d.e.k;
import e.f_2;

import io.calvaza.android.collection.CollectionData;
import io.calvaza.android.collection.CollectionRef;
import io.calvaza.android.collection.dto.records.ContributionRecord;
import io.calvaza.android.storage.RemoteApi;
import io.calvaza.android.function.Converter;

import java.io.File;
import java.util.List;

public final class ContentRepositoryImpl implements ContentRepository {
    final RemoteApi remoteApi;
    /**
     * Key for the owner's collection on the remote side; findCollectionModel uses it both to fetch
     * the collection and to create one.
     */
    final String ownerId;
    private final Converter<File, String> pathToUri;

    public ContentRepositoryImpl(RemoteApi remoteApi, Converter<File, String> pathToUri, String ownerId) {
        this.remoteApi = remoteApi;
        this.pathToUri = pathToUri;
        this.ownerId = ownerId;
    }

    @Override
    public f_2<List<CollectionRef>> loadCollections() {
        return findCollectionModel().a(new e_2<CollectionData, f_2<List<CollectionRef>>>() {
            @Override
            public f_2<List<CollectionRef>> call(CollectionData collection) {
                return remoteApi.listLinks(collection.name);
            }
        });
    }

    @Override
    public f_2<Boolean> isItemInCollection(final String itemId) {
        return findCollectionModel().a(new e_2<CollectionData, f_2<Boolean>>() {
            @Override
            public f_2<Boolean> call(CollectionData collection) {
                return remoteApi.hasLink(collection.name, itemId);
            }
        });
    }

    @Override
    public a_2 addItem(final String itemId) {
        return findCollectionModel().c(new e_2<CollectionData, a_2>() {
            @Override
            public a_2 call(CollectionData collection) {
                return remoteApi.createLink(collection.name, itemId, null);
            }
        });
    }

    @Override
    public a_2 removeItem(final String itemId) {
        return findCollectionModel().c(new e_2<CollectionData, a_2>() {
            @Override
            public a_2 call(CollectionData collection) {
                return remoteApi.deleteLink(collection.name, itemId);
            }
        });
    }

    // Creates the owner's collection when none exists yet
    private f_2<CollectionData> findCollectionModel() {
        // Fetches the owner's collection, and the callback decides whether it must be created
        // first.
        return remoteApi.getItem(ownerId).a(new e_2<CollectionData, f_2<CollectionData>>() {
            @Override
            public f_2<CollectionData> call(CollectionData collectionData) {
                // A null result means the owner has no collection yet, so one is created and its
                // result takes the place of the lookup.
                if (collectionData == null) {
                    ContributionRecord.Builder contributionRecord = new ContributionRecord.Builder();
                    // The owner id travels in the record's mimeType field, which is the only field
                    // set before build().
                    contributionRecord.mimeType = ownerId;
                    return remoteApi.createItem(contributionRecord.build());
                }

                // The fetched collection is passed to k.a, and no record is created on this path.
                return k.a(collectionData);
            }
        });
    }
}
