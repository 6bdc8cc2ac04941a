package io.calvaza.android.rulesengine;

/**
 * One js context. runScript and evaluate run later, off the caller's thread; the evaluate*
 * queries wait for their result.
 */
public interface ScriptRunner extends ScriptBridge {

    /**
     * Exposes the callback to the scripts as a global function of the given name.
     */
    void registerFunction(String name, Callback<String, String> callback);

    void runScript(String script);

    boolean evaluateBoolean(String script);

    String evaluateString(String script);
}
