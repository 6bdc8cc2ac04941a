package io.calvaza.android.rulesengine.engine.intent;

import android.content.Intent;

/**
 * The intents that show the notifications of the rules.
 */
public interface RulesIntentSource {

    Intent defaultIntent();
}
