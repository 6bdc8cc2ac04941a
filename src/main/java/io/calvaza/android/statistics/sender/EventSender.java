package io.calvaza.android.statistics.sender;

/**
 * Sends the stored events; false when there was nothing to send.
 */
public interface EventSender {

    boolean flush();
}
