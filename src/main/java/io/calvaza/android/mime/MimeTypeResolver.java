/*
 * Guesses a file's MIME type from the extension in its name through URLConnection, returning null
 * when the name is not recognized.
 */
package io.calvaza.android.mime;

import io.calvaza.android.function.Converter;

import java.io.File;
import java.net.URLConnection;

public final class MimeTypeResolver implements Converter<File, String> {

  @Override
  public final String convert(final File file) {
    return URLConnection.guessContentTypeFromName(file.getName());
  }

}
