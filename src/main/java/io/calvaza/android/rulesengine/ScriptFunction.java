package io.calvaza.android.rulesengine;

/**
 * A function the scripts call with one argument.
 */
public interface ScriptFunction {

    Object call(Object input);
}
