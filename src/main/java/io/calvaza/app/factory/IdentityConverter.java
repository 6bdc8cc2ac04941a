/*
 * Returns whatever it is given, null included, unchanged, as a raw Converter.
 */
package io.calvaza.app.factory;

import io.calvaza.android.function.Converter;

public final class IdentityConverter implements Converter
{
  @Override public Object convert(final Object obj) { return obj; }
}
