/*
 * Defines a sync job to execute; EMPTY does nothing when executed.
 */
package io.calvaza.android.sync;

public interface SyncTask {

    SyncTask EMPTY = new SyncTask() {
        @Override public final void execute() {
            // intentionally empty
        }
    };

    void execute();
}
