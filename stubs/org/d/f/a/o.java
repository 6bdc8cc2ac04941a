// Stand-in for osmdroid's shrunk org.osmdroid.tileprovider.modules.MapTileModuleProviderBase: marks the
// module providers (they extend the real base class).
package org.d.f.a;

public interface o {
}
