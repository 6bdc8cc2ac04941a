/*
 * Chooses the format converter for a scope: MbtilesFormats for MAP, and HlsMimeFormats for every
 * other scope.
 */
package io.calvaza.android.manager.tourdata.transform.formats;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.Scope;

import java.util.List;

public final class HlsSourceKindFormats implements Converter<Scope, Converter<String, List<String>>> {

    @Override
    public final Converter<String, List<String>> convert(Scope scope) {
        // A null scope makes the enum switch throw NullPointerException. A new converter is built
        // on every call.
        switch (scope) {
            case MAP:
                return new MbtilesFormats();
            default:
                return new HlsMimeFormats();
        }

    }

}
