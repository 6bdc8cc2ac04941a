package io.calvaza.app.core.repository;

import e.b_2;

import io.calvaza.app.model.places.Place;

/**
 * The notifications the rules raised, as places.
 */
public interface EventSource {

    b_2<Place> loadNotifications();

    b_2<Place> loadNotification(long id);
}
