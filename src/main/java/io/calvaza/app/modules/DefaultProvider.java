/*
 * Matches any object it is given: the final value field is set to true in the constructor.
 */
package io.calvaza.app.modules;

import io.calvaza.android.function.ActivityMatcher;

public final class DefaultProvider implements ActivityMatcher
{
  final boolean value;

  public DefaultProvider()
  {
    this.value = true;
  }

  @Override public boolean matches(final Object obj) { return value; }
}
