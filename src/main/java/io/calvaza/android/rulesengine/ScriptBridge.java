package io.calvaza.android.rulesengine;

/**
 * Pushes a call into the js world.
 */
public interface ScriptBridge {

    void evaluate(String script);
}
