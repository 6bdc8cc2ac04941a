/*
 * View hook that receives the list of tours to display.
 */
package io.calvaza.app.domain.view;

import io.calvaza.app.core.model.Tour;

import java.util.List;

public interface ListView {
    void setTours(List<Tour> list);
}
