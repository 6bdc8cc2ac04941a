package io.calvaza.android.statistics.provider.impl;

import java.util.UUID;

import io.calvaza.android.statistics.provider.SessionProvider;

/**
 * One random session id for the life of this provider, that is of the process.
 */
public final class SessionIdProvider implements SessionProvider {

    private final String sessionId = UUID.randomUUID().toString();

    @Override
    public String get() {
        return sessionId;
    }
}
