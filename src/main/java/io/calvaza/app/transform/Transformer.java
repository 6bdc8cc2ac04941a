package io.calvaza.app.transform;

/**
 * One-way string-to-string mapping with a single transform method.
 */
public interface Transformer {

    public String transform(final String string);
}
