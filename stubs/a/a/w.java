// Stand-in for streamsupport's java8.util.Spliterator (shrunk name a.a.w): holds the real one.
package a.a;

public final class w<T> {
    private final java8.util.Spliterator<T> spliterator;

    w(java8.util.Spliterator<T> spliterator) {
        this.spliterator = spliterator;
    }

    public java8.util.Spliterator<T> spliterator() {
        return spliterator;
    }
}
