package io.calvaza.android.statistics.sender.http;

/**
 * Posts a batch of CSV lines; true when it went through.
 */
public interface EventPoster {

    boolean post2(String events);
}
