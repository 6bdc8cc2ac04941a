/*
 * Helpers for reactive chains. toFunc adapts a Converter into an e_2 function, and concatLists
 * merges the two lists each pair of emissions brings into one new list.
 */
package io.calvaza.app.rxutil;

import e.c.e_2;
import e.c.f;
import e.f_2;
import io.calvaza.android.function.Converter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ObservableUtils {

    public static <I, O> e_2<I, O> toFunc(final Converter<I, O> converter) {
        return new e_2<I, O>() {
            @Override
            public O call(I i) {
                return converter.convert(i);
            }
        };
    }

    public static <E> f_2<List<E>> concatLists(f_2<? extends Collection<E>> observable1,
                                               f_2<? extends Collection<E>> observable2) {
        return f_2.a(observable1, observable2, new f<Collection<E>, Collection<E>, List<E>>() {
            @Override
            public List<E> a(Collection<E> list1, Collection<E> list2) {
                // A new list is built for every combination: the first collection's elements come
                // first, then the second's. For example, [a, b] and [c] give [a, b, c].
                ArrayList<E> list = new ArrayList<>();
                list.addAll(list1);
                list.addAll(list2);
                return list;
            }
        });
    }
}
