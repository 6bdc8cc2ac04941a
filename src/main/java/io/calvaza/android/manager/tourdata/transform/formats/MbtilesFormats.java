/*
 * Gives the single entry "mbtiles" for any non-null MIME type, whatever its value.
 */
package io.calvaza.android.manager.tourdata.transform.formats;

import io.calvaza.android.function.Converter;

import java.util.Collections;
import java.util.List;

public final class MbtilesFormats implements Converter<String, List<String>> {

    @Override
    public final List<String> convert(String mimeType) {
        // A null type gives an empty list instead of the mbtiles entry.
        if (mimeType == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList("mbtiles");
    }

}
