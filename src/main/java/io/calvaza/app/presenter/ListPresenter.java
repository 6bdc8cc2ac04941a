package io.calvaza.app.presenter;

import e.i_2;
import io.calvaza.app.core.data.ListSource;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.domain.view.StringListCallback;

/**
 * ListResultAction reads view and source; subscription starts as a NoopSubscription rather than
 * null.
 */
public final class ListPresenter {

    public final StringListCallback view;
    public final ListSource source;
    public i_2 subscription = new NoopSubscription();

    public ListPresenter(StringListCallback view, ListSource source) {
        this.view = view;
        this.source = source;
    }
}
