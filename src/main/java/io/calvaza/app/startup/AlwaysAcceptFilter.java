/*
 * Matcher that accepts any argument, null included, by always returning true.
 */
package io.calvaza.app.startup;

import io.calvaza.android.function.ActivityMatcher;

public final class AlwaysAcceptFilter implements ActivityMatcher {
    @Override
    public final boolean matches(Object object) {
        return true;
    }
}
