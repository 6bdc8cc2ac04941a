/*
 * Turns every reported error into a thrown exception: runtime exceptions are rethrown as they are,
 * and anything else is wrapped in a RuntimeException.
 */
package io.calvaza.android.errors;

import io.calvaza.android.core.ErrorHandler;

public final class RethrowingErrorHandler implements ErrorHandler {

  @Override
  public final void onError(final Throwable error) {
    if (error instanceof RuntimeException) {
      throw (RuntimeException) error;
    } else {
      throw new RuntimeException(error);
    }
  }

}
