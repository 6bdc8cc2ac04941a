/*
 * Gives scripts a log function that writes to Android's log under the JavascriptLog tag, at the
 * priority fixed when the object is built.
 */
package io.calvaza.android.rulesengine.engine;

import android.util.Log;

import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.rulesengine.JavascriptFunction;

public final class JavascriptLogger implements JavascriptFunction {

  private final int priority;

  public JavascriptLogger(final int priority) {
    this.priority = priority;
  }

  @Override
  public Object log(Object input) {
    // The input must be a String or null. Any other type fails this cast with ClassCastException.
    final String message = (String) input;
    Log.println(this.priority, "JavascriptLog", StringUtils.isEmpty(message) ?
        "<no message>" :
        message
    );
    // Logging has no result, so scripts always receive an empty string.
    return "";
  }
}
