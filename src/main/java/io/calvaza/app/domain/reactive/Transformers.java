/*
 * Supplies transformer objects whose input and output types match, for one value or a list, plus
 * completableTransformer.
 */
package io.calvaza.app.domain.reactive;

import e.f_2;

import java.util.List;

public interface Transformers {
    <T> e.b_2.c_2<T, T> singleTransformer();

    <T> e.b_2.c_2<List<T>, List<T>> listTransformer();

    <T> f_2.b_2<T, T> singleSchedulerTransformer();

    <T> f_2.b_2<List<T>, List<T>> listSchedulerTransformer();

    e.a_2.d_2 completableTransformer();
}
