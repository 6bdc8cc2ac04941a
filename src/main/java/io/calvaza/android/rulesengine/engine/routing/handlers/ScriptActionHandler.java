package io.calvaza.android.rulesengine.engine.routing.handlers;

import android.content.Intent;

/**
 * Writes the stack flags a script asks for: a screen that replaces the current one finishes it,
 * and a map screen brings back the one already open.
 */
public final class ScriptActionHandler extends NoOpActionHandler {

    @Override
    public void writeNewStack(Intent intent) {
        intent.putExtra("io.calvaza.android.rulesengine.intent.extra.SHOULD_FINISH_TOP_ACTIVITY", true);
    }

    @Override
    public void setFlag(Intent intent, boolean value) {
        intent.putExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_CLEAR_TOP", value);
    }
}
