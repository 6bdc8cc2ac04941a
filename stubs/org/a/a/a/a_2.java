// Stand-in for Commons IO's FileUtils (shrunk name org.a.a.a.a_2).
package org.a.a.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

public final class a_2 {
    private a_2() {
    }

    /** openOutputStream(File) */
    public static FileOutputStream a(File file) throws IOException {
        return FileUtils.openOutputStream(file);
    }

    /** copyFile(File, File) */
    public static void a(File source, File target) throws IOException {
        FileUtils.copyFile(source, target);
    }

    /** readFileToString(File, String) */
    public static String a(File file, String encoding) throws IOException {
        return FileUtils.readFileToString(file, encoding);
    }

    /** writeStringToFile(File, String, String, append = true): its one caller appends */
    public static void a(File file, String data, String encoding) throws IOException {
        FileUtils.writeStringToFile(file, data, encoding, true);
    }

    /** copyInputStreamToFile(InputStream, File) */
    public static void a(InputStream source, File target) throws IOException {
        FileUtils.copyInputStreamToFile(source, target);
    }

    /** byteCountToDisplaySize(long) */
    public static String a(Long size) {
        return FileUtils.byteCountToDisplaySize(size);
    }

    /** deleteQuietly(File) */
    public static boolean b(File file) {
        return FileUtils.deleteQuietly(file);
    }

    /** copyDirectory(File, File) */
    public static void b(File source, File target) throws IOException {
        FileUtils.copyDirectory(source, target);
    }

    /** forceMkdir(File) */
    public static void c(File directory) throws IOException {
        FileUtils.forceMkdir(directory);
    }
}
