package io.calvaza.app.factory;

import io.calvaza.android.function.ActivityMatcher;

/**
 * Matches every object, including null, since value is always true.
 */
public final class TrueMatcher implements ActivityMatcher
{
  final boolean value;

  public TrueMatcher()
  {
    this.value = true;
  }

  @Override public boolean matches(final Object obj) { return value; }
}
