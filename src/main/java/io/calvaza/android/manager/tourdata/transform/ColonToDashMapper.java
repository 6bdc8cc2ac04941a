package io.calvaza.android.manager.tourdata.transform;

import io.calvaza.android.function.Converter;

/**
 * ColonToDashMapper converts a colon separated id to a dash separated name.
 */
public final class ColonToDashMapper implements Converter<String, String> {

    @Override public String convert(final String input) {
        if(input == null) return null;
        return input.replace(":", "-");
    }

}
