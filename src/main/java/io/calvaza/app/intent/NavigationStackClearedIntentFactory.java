/*
 * Builds an intent with the fixed navigation-stack-cleared action and stores the given queue
 * identifier on it as an extra through IntentExtras.
 */
package io.calvaza.app.intent;

import android.content.Intent;

import io.calvaza.android.function.Converter;
import io.calvaza.app.ui.IntentExtras;

public final class NavigationStackClearedIntentFactory implements Converter<String, Intent> {

    @Override
    public Intent convert(String queueIdentifier) {
        Intent result = new Intent("io.calvaza.app.NavigationStackRepository.ACTION_NAVIGATION_STACK_CLEARED");
        IntentExtras.putQueueIdentifier(result, queueIdentifier);
        return result;
    }

}
