package io.calvaza.app.domain.view;

import io.calvaza.app.presenter.EventPair;

import org.f.a.f;

import java.util.List;

/**
 * Screen hooks for the header, the event pairs of a date, and the previous and next buttons.
 */
public interface ScreenCallbacks {
    void setHeader(String title, String subtitle);

    void setPreviousVisible(boolean visible);

    void setNextVisible(boolean visible);

    void showEvents(List<EventPair> events);

    void showDate(f date);
}
