/*
 * Fetches an item's Measure, or its preview Measure, by item id.
 */
package io.calvaza.app.remote2;

import e.b_2;
import io.calvaza.app.model.units.Measure;

public interface ItemRemoteSource {
    b_2<Measure> fetchItem(String itemId);

    b_2<Measure> fetchPreview(String itemId);
}
