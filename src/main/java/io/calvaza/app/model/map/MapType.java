package io.calvaza.app.model.map;

/**
 * Kinds of map source; MapConfig.Builder defaults to MAP_ONLINE.
 */
public enum MapType {
    MAP_MBTILES, MAP_ONLINE
}
