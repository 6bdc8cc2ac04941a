/*
 * Supplies the assets definition file from AppComponents.assetsDefinitionFile, asked again and
 * cast to File at each call.
 */
package io.calvaza.app.modules;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.loader.AppComponents;

import java.io.File;

public final class ProgressCallback implements Supplier
{
  @Override
  public Object get()
  {
    return (File) AppComponents.assetsDefinitionFile.get();
  }
}
