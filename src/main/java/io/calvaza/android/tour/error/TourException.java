/*
 * Unchecked exception holding only a message, so code that throws it need not declare it.
 */
package io.calvaza.android.tour.error;

public final class TourException extends RuntimeException {
    public TourException(String message) {
        super(message);
    }
}
