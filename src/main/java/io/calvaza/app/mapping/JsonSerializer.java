/*
 * Hands the list to the b method of one e_2 instance kept by this mapper and returns the String it
 * gives back.
 */
package io.calvaza.app.mapping;

import io.calvaza.android.function.Converter;

import java.util.List;

public final class JsonSerializer implements Converter<List<?>, String> {

    private com.google.a.e_2 gson = new com.google.a.e_2();

    @Override
    public String convert(List<?> collection) {
        return gson.b(collection);
    }

}
