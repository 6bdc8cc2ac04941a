package io.calvaza.android.function;

/**
 * Turns an input into an output.
 */
public interface Converter<I, O> {

    O convert(I input);
}
