/*
 * A PagePresenter-bound callback whose call ignores whatever value it receives.
 */
package io.calvaza.app.presenter;

public final class EmptyPageAction implements e.c.b_2 {
    final PagePresenter presenter;

    public EmptyPageAction(PagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object value) {
    }
}
