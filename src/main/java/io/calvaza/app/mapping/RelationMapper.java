package io.calvaza.app.mapping;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.ItemInfo;
import io.calvaza.app.model.domain.Owner;

/**
 * Maps a relation's title and visible flag to an Owner value.
 */
public final class RelationMapper implements Converter<ItemInfo, Owner> {

    @Override public Owner convert(ItemInfo itemInfo) {
        // authoredBy maps whichever way the visible flag is set, choosing the direction from it.
        // hasRelatedContent and hasNode map only when not visible, and hasExtract only when
        // visible. Any other pair, such as hasNode with visible set, gives null.
        if ("authoredBy".equals(itemInfo.title)) {
            if (itemInfo.visible) return Owner.IS_AUTHOR_OF;
            else return Owner.IS_AUTHORED_BY;
        } else if ("hasRelatedContent".equals(itemInfo.title) && !itemInfo.visible) return Owner.IS_RELATED;
        else if ("hasNode".equals(itemInfo.title) && !itemInfo.visible) return Owner.IS_CHILD;
        else if ("hasExtract".equals(itemInfo.title) && itemInfo.visible) return Owner.IS_EXTRACT_OF;
        return null;
    }
}
