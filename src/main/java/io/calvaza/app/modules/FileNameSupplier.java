/*
 * Turns a remote file path into a file with the same last name in the app's external files folder.
 */
package io.calvaza.app.modules;

import io.calvaza.android.function.Converter;
import io.calvaza.android.util.context.AppContext;

import java.io.File;

public final class FileNameSupplier implements Converter
{
  @Override
  public Object convert(final Object obj)
  {
    final File directory = AppContext.getContext().getExternalFilesDir(null);
    final String remoteFilePath = (String)obj;
    final String[] split = remoteFilePath.split("/");
    // "tours/b.mp3" gives "b.mp3"; only a path made of slashes alone splits to no parts and is
    // kept whole.
    final String filename = (split.length == 0) ? remoteFilePath : split[split.length - 1];
    return new File(directory, filename);
  }
}
