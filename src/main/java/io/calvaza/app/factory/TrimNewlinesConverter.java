/*
 * Trims newlines from HTML text; any input that is not a String throws ClassCastException.
 */
package io.calvaza.app.factory;

import io.calvaza.android.function.Converter;
import io.calvaza.android.util.HtmlUtils;

public final class TrimNewlinesConverter implements Converter
{
  @Override public Object convert(final Object obj) { return HtmlUtils.trimNewlines((String) obj); }
}
