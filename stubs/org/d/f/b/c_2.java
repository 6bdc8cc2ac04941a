// Stand-in for osmdroid's shrunk org.osmdroid.tileprovider.tilesource.ITileSource.
package org.d.f.b;

import org.osmdroid.tileprovider.tilesource.ITileSource;

public interface c_2 extends ITileSource {
}
