/*
 * Supplies the rules engine with a new Intent on each call, always carrying the same fixed action
 * string.
 */
package io.calvaza.android.rulesengine.support.intent;

import android.content.Intent;

import io.calvaza.android.rulesengine.engine.intent.RulesIntentSource;

public final class ArgMapper implements RulesIntentSource {

    @Override
    public Intent defaultIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.SHOW_NOTIFICATION_DEFAULT");
    }
}
