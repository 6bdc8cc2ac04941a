/*
 * Keeps one queue identifier in a PreferenceStore under "system-queue-identifier". It creates the
 * identifier lazily with the supplied factory on first read, and deletes it on reset so that the
 * next read makes a new one.
 */
package io.calvaza.app.queue;

import io.calvaza.android.function.Supplier;
import io.calvaza.app.domain.repository.PreferenceStore;

public final class PersistentQueueIdentifier implements QueueIdentifier {

    private final PreferenceStore store;
    private final Supplier<String> identifierFactory;

    public PersistentQueueIdentifier(PreferenceStore store,
                                     Supplier<String> identifierFactory) {
        this.store = store;
        this.identifierFactory = identifierFactory;
    }

    @Override
    public String getIdentifier() {
        String key = "system-queue-identifier";
        String users = store.getString(key);
        // A null read counts as absent; the new value is stored before returning, so later calls
        // return it until reset.
        if (users == null) {
            users = identifierFactory.get();
            store.putString(key, users);
        }
        return users;
    }

    @Override
    public void reset() {
        store.remove("system-queue-identifier");
    }
}
