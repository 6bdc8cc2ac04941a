package io.calvaza.app.mapping;

import io.calvaza.android.function.Converter;
import org.apache.commons.io.FileUtils;

public final class DisplaySizeMapper implements Converter<Long, Object> {

    @Override public Object convert(Long bytes) {
        // The boxed byte count is passed to the delegate unchanged.
        return FileUtils.byteCountToDisplaySize(bytes);
    }
}
