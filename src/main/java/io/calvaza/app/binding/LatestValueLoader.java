package io.calvaza.app.binding;

import e.c.d_2;
import e.i_2;
import io.calvaza.android.function.Converter;
import io.calvaza.app.domain.reactive.NoopSubscription;

/**
 * A fetch action which loads data whenever a new input is accepted,
 * the latest fetched result will be returned.
 * <p/>
 * Call accept(input) at least once before convert(input),
 * otherwise convert(input) throws.
 */
public final class LatestValueLoader<I, O> implements Converter<I, O>, Sink<I> {

    e.j.a_2<O> result;
    final Converter<I, O> source;

    /**
     * Starts non-null so the first accept can call unsubscribe without a null check.
     */
    private i_2 subscription = new NoopSubscription();

    public LatestValueLoader(Converter<I, O> source) {
        this.source = source;
    }

    @Override
    public final void accept(final I value) {
        final e.j.a_2<O> target = e.j.a_2.e();
        result = target;
        subscription.unsubscribe();

        subscription = e.b_2.a(new d_2() {
            @Override
            public final Object call() {
                return e.b_2.a(source.convert(value));
            }
        })
                .b(e.h.a_2.a())
                .a(new e.c.b_2<O>() {
                    @Override
                    public final void call(O output) {
                        // This uses the captured subject, so output goes only to the result
                        // that was assigned by this accept.
                        target.onNext(output);
                    }
                }, new e.c.b_2<Throwable>() {
                    @Override
                    public final void call(Throwable error) {
                        target.onError(error);
                    }
                });
    }

    @Override
    public final O convert(I input) {
        if (result == null) {
            throw new RuntimeException("fetch has not been called!");
        }

        return e.e.a_2.a(result).a();
    }
}
