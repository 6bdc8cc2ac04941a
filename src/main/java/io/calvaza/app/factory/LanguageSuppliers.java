/*
 * Builds a supplier that lists language strings, reading them from the tour database and mapping
 * the rows through a StringListMapper.
 */
package io.calvaza.app.factory;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.android.manager.tourdata.cursor.StringListMapper;
import io.calvaza.app.supplier.LanguageSupplier;

import java.util.List;

public final class LanguageSuppliers
{
  public static Supplier<List<String>> createLanguageSupplier()
  {
    return new LanguageSupplier(TourDataComponents.database(), new StringListMapper());
  }
}
