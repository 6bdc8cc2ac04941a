// Stand-in for streamsupport's java8.util.function.Predicate (shrunk name a.a.b.l); a(T) is test(T).
package a.a.b;

public interface l<T> {
    boolean a(T t);
}
