/*
 * Remote access to map sets. It can list them all, check whether a tag is available, load the sets
 * matching a tag and TourRecord filter, and save an entry with options and input.
 */
package io.calvaza.app.remote2;

import e.f_2;
import io.calvaza.app.model.map.MapSet;
import io.calvaza.app.tour.TourRecord;

import java.util.List;

public interface EntryRemoteSource {

    f_2<List<MapSet>> listEntries();

    f_2<Boolean> isAvailable(String tagId);

    f_2<List<MapSet>> loadEntries(String itemTag, TourRecord filter);

    f_2<Boolean> saveEntry(String entryTag, TourRecord options, String input);
}
