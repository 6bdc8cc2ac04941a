/*
 * Single-method consumer of input values; LatestValueLoader implements it to start a load.
 */
package io.calvaza.app.binding;

public interface Sink<I> {
    void accept(I input);
}
