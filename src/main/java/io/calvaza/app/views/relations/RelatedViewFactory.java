package io.calvaza.app.views.relations;

import android.content.Context;
import android.view.View;

import io.calvaza.app.model.domain.Owner;
import io.calvaza.app.views.ViewFactory;
import io.calvaza.app.views.relations.items.AuthoredByView;
import io.calvaza.app.views.relations.items.ChildView;
import io.calvaza.app.views.relations.items.row.RowBinder;
import io.calvaza.app.views.relations.items.row.RowSource;
import io.calvaza.app.views.relations.items.row.RowView;

/**
 * A view factory to create different row views for relations, given the row type.
 */
public final class RelatedViewFactory implements ViewFactory<Owner> {

    private final RowBinder firstTextFactory;
    private final RowSource firstIconFactory;
    private final RowBinder secondTextFactory;
    private final RowSource secondIconFactory;

    /**
     * Creates a factory to create new row views
     *
     * @param firstTextFactoy  the binder for the first kind of relation
     * @param firstIconFactory the source for the first kind of relation
     * @param secondTextFactoy  the binder for the second kind of relation
     * @param secondIconFactory the source for the second kind of relation
     */
    public RelatedViewFactory(RowBinder firstTextFactoy, RowSource firstIconFactory,
                              RowBinder secondTextFactoy, RowSource secondIconFactory) {
        // The first binder and source serve IS_AUTHOR_OF rows. The second pair serves both
        // IS_RELATED and IS_EXTRACT_OF rows.
        this.firstTextFactory = firstTextFactoy;
        this.firstIconFactory = firstIconFactory;
        this.secondTextFactory = secondTextFactoy;
        this.secondIconFactory = secondIconFactory;
    }

    /**
     * Create a view for the given type of relation.
     *
     * @param context the context to be used to create a view
     * @param type    the type of relation view to be created
     */
    @Override
    public View createView(Context context, Owner type) {
        // creates a view for the relations displayed in recycler view
        switch (type) {
            // Child and authored-by views are built without any binder or source.
            case IS_CHILD:
                return new ChildView(context);
            case IS_AUTHOR_OF:
                return new RowView(context, firstTextFactory, firstIconFactory);
            case IS_RELATED:
            case IS_EXTRACT_OF:
                return new RowView(context, secondTextFactory, secondIconFactory);
            case IS_AUTHORED_BY:
                return new AuthoredByView(context);
            // Any other owner throws. RelatedAdapter asks for a view for every owner its items
            // carry, so a new Owner constant needs a case here.
            default:
                throw new IllegalArgumentException("unsupported relation type: " + type);
        }
    }
}
