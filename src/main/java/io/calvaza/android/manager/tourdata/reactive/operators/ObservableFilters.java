/*
 * Adapts an ActivityMatcher into an RxJava Func1 predicate. Each call to the predicate runs the
 * matcher on its input.
 */
package io.calvaza.android.manager.tourdata.reactive.operators;

import rx.functions.Func1;

import io.calvaza.android.function.ActivityMatcher;

public final class ObservableFilters {

    public static <I> Func1<I, Boolean> toPredicate(final ActivityMatcher<I> matcher) {
        return new Func1<I, Boolean>() {
            @Override
            public Boolean call(I input) {
                return matcher.matches(input);
            }
        };
    }

}
