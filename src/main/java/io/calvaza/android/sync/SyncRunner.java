/*
 * Runs one sync pass: it fetches the server's collections and hands the whole list to the one
 * SyncStep it was given.
 */
package io.calvaza.android.sync;

import e.i.a_2;

import io.calvaza.android.core.ErrorHandler;
import io.calvaza.android.api.CollectionApi;
import io.calvaza.android.collection.dto.responses.CollectionResponse;

import java.util.List;

public final class SyncRunner implements SyncTask {

    private final CollectionApi database;
    private final SyncStep step;
    private final ErrorHandler errors;

    public SyncRunner(CollectionApi database, SyncStep step, ErrorHandler errors) {
        this.database = database;
        this.step = step;
        this.errors = errors;
    }

    @Override
    public final void execute() {
        // Any exception from the fetch or from a step ends the pass there and goes to errors; work
        // already done by earlier steps is not undone.
        try {
            List<CollectionResponse> collections = a_2.a(database.listCollections()).a();
            step.run(collections);
        } catch (Exception exception) {
            errors.onError(exception);
        }
    }
}
