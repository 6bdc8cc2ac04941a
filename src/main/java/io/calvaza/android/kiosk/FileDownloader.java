/*
 * Defines downloading a URL to a File, with an UNSET default whose download never fetches and
 * returns a result built from an IllegalArgumentException.
 */
package io.calvaza.android.kiosk;

import java.io.File;

public interface FileDownloader {

  public static FileDownloader UNSET = new FileDownloader() {
    @Override
    public e.b_2<File> download(String url) {
      return e.b_2.a(new IllegalArgumentException("Downloader not set."));
    }
  };

  public e.b_2<File> download(String url);

}
