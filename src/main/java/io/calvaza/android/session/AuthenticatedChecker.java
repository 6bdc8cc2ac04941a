/*
 * Reports whether a session token is present: test() returns true exactly when the Session returns
 * a non-null token.
 */
package io.calvaza.android.session;

import io.calvaza.android.predicate.Predicate;
import io.calvaza.android.storage.Session;

public final class AuthenticatedChecker implements Predicate {

    private final Session tokenStore;

    public AuthenticatedChecker(Session tokenStore) {
        this.tokenStore = tokenStore;
    }

    @Override
    public boolean test() {
        final String token = tokenStore.getToken();
        // Only presence is checked; the token's content is not examined here.
        return token != null;
    }
}
