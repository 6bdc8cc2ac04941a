package io.calvaza.android.rulesengine.engine.intent;

import android.content.Intent;

/**
 * Adds the current selection of the rules to a screen intent.
 */
public interface IntentDecorator {

    void setFlag(Intent intent, boolean value);

    /**
     * Writes an id of the current selection; a null id is left out.
     */
    void putExtra(Intent intent, String id);

    /**
     * Writes the media list, given as a json array.
     */
    void putBundle(Intent intent, String medias);
}
