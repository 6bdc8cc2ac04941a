package io.calvaza.app.queue;

/**
 * getIdentifier returns the same value until reset is called.
 */
public interface QueueIdentifier {

    /**
     * @return The unique and persistent queue identifier.
     */
    String getIdentifier();

    /**
     * Resets the queue identifier. New calls to {@link #getIdentifier()} will result in a new
     * identifier.
     */
    void reset();
}
