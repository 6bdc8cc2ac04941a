/*
 * Supplies the RowModel that a RowView shows for a related group.
 */
package io.calvaza.app.views.relations.items.row;

import rx.Single;

import io.calvaza.app.model.base.Group;
import io.calvaza.app.views.relations.items.row.RowView.RowModel;

public interface RowSource {
    Single<RowModel> loadRows(Group group);
}
