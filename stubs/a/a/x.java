// Stand-in for streamsupport's java8.util.Spliterators (shrunk name a.a.x).
package a.a;

import java.util.Collection;

import java8.util.Spliterators;

public final class x {
    private x() {
    }

    /** spliterator(Collection) */
    public static <T> w<T> a(Collection<? extends T> collection) {
        return new w<T>(Spliterators.spliterator(collection));
    }
}
