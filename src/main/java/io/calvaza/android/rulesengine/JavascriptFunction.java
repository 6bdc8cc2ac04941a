package io.calvaza.android.rulesengine;

/**
 * The log function of the scripts.
 */
public interface JavascriptFunction {

    Object log(Object input);
}
