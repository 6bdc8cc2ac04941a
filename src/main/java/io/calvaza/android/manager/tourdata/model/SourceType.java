/*
 * Where map tiles come from: an online source or an MBTiles file.
 */
package io.calvaza.android.manager.tourdata.model;

public enum SourceType {
    ONLINE,
    MBTILES
}
