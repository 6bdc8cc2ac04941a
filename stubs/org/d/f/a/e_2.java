// Stand-in for osmdroid's shrunk org.osmdroid.tileprovider.modules.IArchiveFile: holds the real archive.
package org.d.f.a;

import org.osmdroid.tileprovider.modules.IArchiveFile;

public final class e_2 {

    final IArchiveFile archive;

    e_2(IArchiveFile archive) {
        this.archive = archive;
    }
}
