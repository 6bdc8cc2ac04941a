package io.calvaza.app.views.relations;

import io.calvaza.android.markup.ThemeRegistry;

/**
 * A configuration used to render a set of items in a gridview or a linear list depending
 * on the number of items found and/or a max column limit.
 */
public final class RelatedLayoutConfig {

    /* configured column limit, used as the grid's column count; -1 when not configured */
    int columnLimit = ThemeRegistry.theme.getInt(
            "template.mobile2.pois.detail.screen.association.list.one.column.limit.number",
            -1);

    /* whether there is a column limit set or not */
    private boolean hasColumnLimit = (columnLimit != -1);

    /* number of items to render */
    int itemCount;

    /**
     * A grid needs more than one item and a configured limit above 1. Example: a limit of 2 with
     * one item, or a limit of 1 with any count, gives a linear list.
     */
    public boolean isGridLayout() {
        return itemCount > 1 && hasColumnLimit && columnLimit > 1;
    }
}
