// Stand-in for streamsupport's java8.util.stream.Collectors (shrunk name a.a.c.f).
package a.a.c;

import java.util.List;

import java8.util.stream.Collector;
import java8.util.stream.Collectors;

public final class f {
    private f() {
    }

    /** toList() */
    public static <T> Collector<T, ?, List<T>> a() {
        return Collectors.toList();
    }
}
