/*
 * Implements the one-argument call of e.c.b_2 by ignoring the event.
 */
package io.calvaza.app.domain.reactive;

public final class NoopAction1<E> implements e.c.b_2<E> {
    @Override
    public final void call(E event) {
    }
}
