/*
 * Creates a new locale module on each get and returns its language.
 */
package io.calvaza.app.factory;

import io.calvaza.android.function.Supplier;
import io.calvaza.app.factory.repository.LocaleModuleFactory;

public final class LocaleModuleSupplier implements Supplier
{
  @Override
  public Object get()
  {
    return LocaleModuleFactory.createLocaleModule().getLanguage();
  }
}
