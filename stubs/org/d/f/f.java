// Stand-in for osmdroid's shrunk org.osmdroid.tileprovider.MapTileProviderArray.
package org.d.f;

import java.util.Arrays;

import org.d.f.a.o;
import org.osmdroid.tileprovider.IRegisterReceiver;
import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.tilesource.ITileSource;

public final class f extends MapTileProviderArray {

    /** Each provider must be a real MapTileModuleProviderBase (the copy checks it). */
    public f(ITileSource tileSource, IRegisterReceiver receiver, o[] providers) {
        super(tileSource, receiver, Arrays.copyOf(providers, providers.length, MapTileModuleProviderBase[].class));
    }
}
