// Stand-in for streamsupport's java8.util.stream.StreamOpFlag (shrunk name a.a.c.af).
package a.a.c;

import a.a.w;

public final class af {
    private af() {
    }

    /** fromCharacteristics(Spliterator): the flags a stream over the source starts with */
    public static int a(w<?> source) {
        return source.spliterator().characteristics();
    }
}
