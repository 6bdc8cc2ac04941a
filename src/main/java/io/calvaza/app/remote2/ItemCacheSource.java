/*
 * Checks, stores and evicts cached items, each keyed by item id.
 */
package io.calvaza.app.remote2;

import e.a_2;
import e.f_2;

public interface ItemCacheSource {
    f_2<Boolean> isCached(String itemId);

    a_2 evict(String itemId);

    a_2 store(String itemId);
}
