// Stand-in for Commons IO's IOUtils (shrunk name org.a.a.a.c_2).
package org.a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public final class c_2 {
    private c_2() {
    }

    /** closeQuietly(InputStream) */
    public static void a(InputStream input) {
        IOUtils.closeQuietly(input);
    }

    /** closeQuietly(OutputStream) */
    public static void a(OutputStream output) {
        IOUtils.closeQuietly(output);
    }

    /** copy(InputStream, OutputStream) */
    public static int a(InputStream input, OutputStream output) throws IOException {
        return IOUtils.copy(input, output);
    }
}
