package io.calvaza.app.mapping;

import io.calvaza.android.function.Converter;

public final class MillisToDateMapper implements Converter<Long, Object> {

    @Override public Object convert(Long millis) {
        // The boxed millis value is passed to the delegate unchanged.
        return org.a.a.a.a_2.a(millis);
    }
}
