// Stand-in for osmdroid's shrunk microsoft.mappoint.TileSystem; hands on to org.osmdroid.util.TileSystem.
package b.a;

import org.osmdroid.util.TileSystem;

public final class a_2 {

    /** TileSystem.getTileSize(): pixels per tile side. */
    public static int a() {
        return TileSystem.getTileSize();
    }
}
