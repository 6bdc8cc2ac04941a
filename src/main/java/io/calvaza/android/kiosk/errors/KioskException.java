/*
 * Unchecked exception type for kiosk failures; it carries no message.
 */
package io.calvaza.android.kiosk.errors;

public final class KioskException extends RuntimeException {

}
