// Stand-in for osmdroid's shrunk org.osmdroid.tileprovider.modules.MapTileFileArchiveProvider.
package org.d.f.a;

import org.osmdroid.tileprovider.IRegisterReceiver;
import org.osmdroid.tileprovider.modules.IArchiveFile;
import org.osmdroid.tileprovider.modules.MapTileFileArchiveProvider;
import org.osmdroid.tileprovider.tilesource.ITileSource;

/**
 * Passes the real archive held by each e_2 on to the real provider.
 */
public final class l extends MapTileFileArchiveProvider implements o {

    public l(IRegisterReceiver receiver, ITileSource tileSource, e_2[] archives) {
        super(receiver, tileSource, unwrap(archives));
    }

    private static IArchiveFile[] unwrap(e_2[] archives) {
        IArchiveFile[] files = new IArchiveFile[archives.length];
        for (int i = 0; i < archives.length; i++) {
            files[i] = archives[i].archive;
        }
        return files;
    }
}
