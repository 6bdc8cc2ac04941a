/*
 * Defines one stage of a sync pass, run on the server's collection list; EMPTY is a stage that
 * does nothing.
 */
package io.calvaza.android.sync;

import io.calvaza.android.collection.dto.responses.CollectionResponse;

import java.util.List;

public interface SyncStep {

    SyncStep EMPTY = new SyncStep() {
        @Override public final void run(List<CollectionResponse> responses) {
            // intentionally empty
        }
    };

    void run(List<CollectionResponse> responses);
}
