/*
 * Declares setting, clearing and testing the saved mark of a tour by its id.
 */
package io.calvaza.app.domain.repository;

public interface SavedToursStore {

    void markSaved(String id);

    void clearSaved(String id);

    boolean isSaved(String id);
}
