/*
 * The last step of ContentPresenter.loadContent: passes the resolved path to the navigator for
 * display.
 */
package io.calvaza.app.presenter;

public final class NavigateAction implements e.c.b_2<String> {
    final ContentPresenter presenter;

    public NavigateAction(ContentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(String path) {
        presenter.navigator.showUrl(path);
    }
}
