/*
 * Callback that starts the view's exit animation when the loaded group list has at least one
 * entry.
 */
package io.calvaza.app.tour.detail;

import e.c.b_2;

import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.app.model.base.Group;

import java.util.List;

public final class TourDetailConfig$3 implements b_2 {

    final TourDetailConfig config;

    public TourDetailConfig$3(TourDetailConfig config) {

        this.config = config;
    }

    @Override
    public final void call(Object groups) {

        // An empty list returns here, so the exit animation is never started for an empty result.
        if(!CollectionUtils.isNotEmpty((List<Group>) groups)) return;
        config.view.applyExitAnimation();
    }
}
