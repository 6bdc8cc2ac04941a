package io.calvaza.app.factory;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.loader.AppComponents;

import java.io.File;

public final class AssetDefinitionFileSupplier implements Supplier
{
  @Override
  public Object get()
  {
    // Casts the supplied value to File; any other type throws ClassCastException.
    return (File) AppComponents.assetDefinitionSupplier.get();
  }
}
