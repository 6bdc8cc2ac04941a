package io.calvaza.app.views.listeners.scroll;

import android.view.ViewTreeObserver;

import io.calvaza.app.factory.device.ScreenStateFactory;
import io.calvaza.app.model.orientation.Orientation;

public final class OrientationScrollListener {

    /**
     * A listener that hands the scroll on only while the screen is in the given orientation.
     */
    public static ViewTreeObserver.OnScrollChangedListener forOrientation(final Orientation orientation, final ViewTreeObserver.OnScrollChangedListener listener) {
        return new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (ScreenStateFactory.createScreenState().getSession() == orientation) {
                    listener.onScrollChanged();
                }
            }
        };
    }
}
