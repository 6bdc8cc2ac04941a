/*
 * A ContentPresenter-bound callback whose call discards whatever value it receives.
 */
package io.calvaza.app.presenter;

public final class NoopAction implements e.c.b_2 {
    final ContentPresenter presenter;

    public NoopAction(ContentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object value) {
    }
}
