// Stand-in for streamsupport's java8.util.stream.ReferencePipeline (shrunk name a.a.c.x); its
// Head a_2 is a stream over a source spliterator, handed on to StreamSupport.stream.
package a.a.c;

import java.util.Comparator;

import a.a.b.l;
import a.a.w;
import java8.util.stream.Collector;
import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

public abstract class x {
    private x() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final class a_2<T> {
        private final Stream<T> stream;

        /** Head(spliterator, sourceFlags, parallel = false) */
        public a_2(w<T> source, int flags) {
            this(StreamSupport.stream(source::spliterator, flags, false));
        }

        private a_2(Stream<T> stream) {
            this.stream = stream;
        }

        /** sorted(Comparator) */
        public a_2<T> a(Comparator comparator) {
            return new a_2<T>(stream.sorted(comparator));
        }

        /** filter(Predicate) */
        public a_2<T> a(final l predicate) {
            return new a_2<T>(stream.filter(predicate::a));
        }

        /** collect(Collector) */
        public <R> R a(Collector<? super T, ?, R> collector) {
            return stream.collect(collector);
        }
    }
}
