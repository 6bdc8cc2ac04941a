/*
 * On each get, returns the File for an "obj" subfolder under the base folder that
 * BaseFolderSupplier picks from the preferences and the app's external files directory.
 */
package io.calvaza.app.factory;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.app.supplier.system.BaseFolderSupplier;

import java.io.File;

public final class ObjectDirectorySupplier implements Supplier
{
  @Override
  public Object get()
  {
    // The File is only constructed here; the directory is not created on disk.
    return new File(new BaseFolderSupplier(AppComponent.createPreferenceStore(), AppContext.getContext().getExternalFilesDir(null)).get(), "obj");
  }
}
