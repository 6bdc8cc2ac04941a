/*
 * Publishes a shared constant list of three URI scheme prefixes.
 */
package io.calvaza.android.tour.source;

import java.util.Arrays;
import java.util.List;

public final class UriPrefixes {
    /**
     * Arrays.asList gives a fixed-size list, so adding or removing entries throws.
     */
    public static final List<String> PREFIXES = Arrays.asList(
            "wzsetting://",
            "wzinventory://",
            "wztour://"
    );
}
