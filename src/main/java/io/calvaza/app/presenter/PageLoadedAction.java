/*
 * Shows a loaded list on the view, then passes the presenter's index to showPosition. The value
 * must be a List, or the cast throws ClassCastException.
 */
package io.calvaza.app.presenter;

import java.util.List;

public final class PageLoadedAction implements e.c.b_2 {
    final PagePresenter presenter;

    public PageLoadedAction(PagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object value) {
        List items = (List) value;
        presenter.view.showItems(items);
        presenter.view.showPosition(presenter.index);
    }
}
