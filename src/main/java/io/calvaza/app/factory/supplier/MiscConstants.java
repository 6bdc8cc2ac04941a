/*
 * Declares an empty final class with no fields or methods.
 */
package io.calvaza.app.factory.supplier;

public final class MiscConstants {
}
