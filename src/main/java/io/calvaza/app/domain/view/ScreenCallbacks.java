package io.calvaza.app.domain.view;

import io.calvaza.app.presenter.EventPair;

import org.f.a.f;

import java.util.List;

/**
 * Screen hooks for enabled and loading state, messages, event pairs and time.
 */
public interface ScreenCallbacks {
    void setEnabled(boolean enabled);

    void setLoading(boolean loading);

    void showMessage(String title, String message);

    void showEvents(List<EventPair> events);

    void showTime(f event);
}
