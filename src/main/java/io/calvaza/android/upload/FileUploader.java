/*
 * Keeps a RemoteApi source and a converter from File to a MIME type string, such as
 * MimeTypeResolver, both fixed at construction, and implements Marker.
 */
package io.calvaza.android.upload;

import io.calvaza.android.core.Marker;
import io.calvaza.android.storage.RemoteApi;
import io.calvaza.android.function.Converter;

import java.io.File;

public final class FileUploader implements Marker {

  private final RemoteApi source;
  private final Converter<File, String> mimeResolver;

  public FileUploader(final RemoteApi source, final Converter<File, String> mimeResolver) {
    this.source = source;
    this.mimeResolver = mimeResolver;
  }

}
