// Stand-in for osmdroid's shrunk org.osmdroid.tileprovider.modules.ArchiveFileFactory; hands on to the real one.
package org.d.f.a;

import java.io.File;

import org.osmdroid.tileprovider.modules.ArchiveFileFactory;

public final class h {

    /** ArchiveFileFactory.getArchiveFile(file): the archive reader picked by the file's extension. */
    public static e_2 b(File file) {
        return new e_2(ArchiveFileFactory.getArchiveFile(file));
    }
}
