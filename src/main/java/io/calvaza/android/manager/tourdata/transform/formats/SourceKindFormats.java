/*
 * Chooses the format converter for a scope: MbtilesFormats for MAP, and MimeFormats, which has no
 * HLS entry, for every other scope.
 */
package io.calvaza.android.manager.tourdata.transform.formats;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.Scope;

import java.util.List;

public final class SourceKindFormats implements Converter<Scope, Converter<String, List<String>>> {

    @Override
    public final Converter<String, List<String>> convert(Scope scope) {
        // A null scope makes the switch throw NullPointerException. Each call builds a new
        // converter.
        switch (scope) {
            case MAP:
                return new MbtilesFormats();
            default:
                return new MimeFormats();
        }

    }

}
