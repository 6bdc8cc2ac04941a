/*
 * Fetches the file at a given URL and returns it wrapped in a b_2.
 */
package io.calvaza.app.download;

import e.b_2;

import java.io.File;

public interface FileDownloader {

    b_2<File> download(String url);

}
