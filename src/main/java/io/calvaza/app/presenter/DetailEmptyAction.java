/*
 * A DetailPresenter-bound callback whose call ignores whatever value it receives.
 */
package io.calvaza.app.presenter;

public final class DetailEmptyAction implements e.c.b_2 {

    final DetailPresenter presenter;

    public DetailEmptyAction(DetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object value) {
    }
}
