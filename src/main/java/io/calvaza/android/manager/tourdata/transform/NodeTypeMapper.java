/*
 * Maps a node type name to an ItemType. Three names match exactly to NODE, TOUR and INVENTORY, and
 * any name starting with "WzAsset" gives ASSET, so "WzAssetImage" maps there. Every other name,
 * including null, gives UNKNOWN.
 */
package io.calvaza.android.manager.tourdata.transform;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.ItemType;

public final class NodeTypeMapper implements Converter<String, ItemType> {

    @Override public ItemType convert(final String input) {
        if("WzNode".equals(input)) {
            return ItemType.NODE;
        } else if("WzNodeScenario".equals(input)) {
            return ItemType.TOUR;
        } else if("WzNodeInventory".equals(input)) {
            return ItemType.INVENTORY;
        } else if(input != null && input.startsWith("WzAsset")) {
            return ItemType.ASSET;
        } else {
            return ItemType.UNKNOWN;
        }
    }

}
