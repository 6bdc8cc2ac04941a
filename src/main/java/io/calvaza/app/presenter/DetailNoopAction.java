/*
 * A DetailPresenter-bound callback whose call ignores whatever value it receives.
 */
package io.calvaza.app.presenter;

public final class DetailNoopAction implements e.c.b_2 {

    final DetailPresenter presenter;

    public DetailNoopAction(DetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object value) {
    }
}
