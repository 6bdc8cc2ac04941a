package io.calvaza.app.routing;

import android.content.Intent;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.actions.registry.ActivityClassRegistry;

/**
 * The login screen of the rules, "Login", as the agenda's resolver gives "PoiAgenda"; any other
 * name gives null.
 */
public final class LoginIntentResolver implements Converter<String, Intent> {

    @Override
    public Intent convert(String id) {
        return "Login".equals(id) ? new Intent(ActivityClassRegistry.LOGIN) : null;
    }
}
