package io.calvaza.app.views.relations.items.row.binder;

import com.calvaza.pmilourdes.R;

import io.calvaza.app.views.relations.items.row.RowBinder;

/**
 * Rows of related content: an icon, the title and subtitle, and a second icon at the end.
 */
public final class IsRelatedRowBinder extends RowBinder {

    @Override
    public int getLayoutResId() {
        return R.layout.view_relation_is_related;
    }
}
