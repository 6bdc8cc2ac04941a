/*
 * Holds what a detail screen needs: the AttachmentCallback view, the EventSource it reads from,
 * and the current subscription. The subscription starts as a NoopSubscription, so it can be
 * cancelled before any load.
 */
package io.calvaza.app.presenter;

import e.i_2;

import io.calvaza.app.core.repository.EventSource;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.domain.view.AttachmentCallback;

public final class DetailPresenter {

    final AttachmentCallback view;
    public final EventSource provider;
    public i_2 subscription = new NoopSubscription();

    public DetailPresenter(AttachmentCallback view, EventSource
            repository) {
        this.view = view;
        this.provider = repository;
    }
}
