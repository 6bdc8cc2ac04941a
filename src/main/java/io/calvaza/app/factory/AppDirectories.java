/*
 * Declares an empty final class that has no members or behaviour.
 */
package io.calvaza.app.factory;

public final class AppDirectories
{
}
