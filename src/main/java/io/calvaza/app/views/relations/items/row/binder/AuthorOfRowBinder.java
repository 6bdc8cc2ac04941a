package io.calvaza.app.views.relations.items.row.binder;

import com.calvaza.pmilourdes.R;

import io.calvaza.app.views.relations.items.row.RowBinder;

/**
 * Rows of the works an author made: the work's image, then its title and subtitle.
 */
public final class AuthorOfRowBinder extends RowBinder {

    @Override
    public int getLayoutResId() {
        return R.layout.view_relation_is_author_of;
    }
}
