package io.calvaza.android.rulesengine;

/**
 * A java function called from the js world.
 */
public interface Callback<I, O> {

    O call(I input);
}
