/*
 * Supplies the default JVM locale as a string, such as en_US, on each call.
 */
package io.calvaza.android.device;

import io.calvaza.android.function.Supplier;

import java.util.Locale;

public final class LocaleProvider implements Supplier {

  @Override
  public Object get() {
    return Locale.getDefault().toString();
  }

}
