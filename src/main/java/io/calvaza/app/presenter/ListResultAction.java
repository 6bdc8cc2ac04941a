/*
 * Decides how the language list is handled. An empty list falls back to the source's current
 * language, a single entry is set straight away, and two or more go to the view to choose from.
 */
package io.calvaza.app.presenter;

import java.util.List;

public final class ListResultAction implements e.c.b_2<List<String>> {
    final ListPresenter presenter;

    public ListResultAction(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<String> path) {
        if (path.isEmpty()) {
            presenter.setLanguage(presenter.source.getLanguage());
        } else if (path.size() == 1) {
            presenter.setLanguage(path.get(0));
        } else {
            presenter.view.showLanguages(path);
        }
    }
}
