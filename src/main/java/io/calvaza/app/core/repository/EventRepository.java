/*
 * Looks up the dated events of nodes by id, either singly or for a list of ids.
 */
package io.calvaza.app.core.repository;

import e.f_2;

import io.calvaza.app.event.Event;

import java.util.List;

/**
 * The dated events of nodes.
 */
public interface EventRepository {

    f_2<List<Event>> findByIds(List<String> pids);

    f_2<Event> findById(String pid);
}
