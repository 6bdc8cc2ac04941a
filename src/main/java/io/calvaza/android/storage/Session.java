/*
 * Stores an auth token and a user id through paired getters and setters.
 */
package io.calvaza.android.storage;

public interface Session {

    String getToken();

    void setToken(String token);

    String getUserId();

    void setUserId(String userId);
}
