package io.calvaza.app.domain.time;

import java.util.List;

public final class ResponseParser {

    /**
     * The first element of a result list; null when the list is null or empty.
     */
    public static <T> T first(List<T> items) {
        return items == null || items.isEmpty() ? null : items.get(0);
    }
}
