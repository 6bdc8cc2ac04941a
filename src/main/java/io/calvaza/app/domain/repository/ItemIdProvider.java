package io.calvaza.app.domain.repository;

/**
 * The tour set and the server that the content manifest names.
 */
public interface ItemIdProvider {

    String getContentsPid();

    String getBaseUrl();
}
