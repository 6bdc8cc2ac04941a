// Stand-in for streamsupport's java8.util.Objects (shrunk name a.a.s).
package a.a;

import java8.util.Objects;

public final class s {
    private s() {
    }

    /** requireNonNull(Object) */
    public static <T> T a(T object) {
        return Objects.requireNonNull(object);
    }
}
