/*
 * An error callback for map loading that hides the loading view and shows the error view of a
 * MapWrapperView, whatever the throwable is.
 */
package io.calvaza.android.map;

import android.view.View;

import io.calvaza.android.util.ViewUtils;

public final class MapErrorAction implements e.c.b_2<Throwable>
{
    final MapWrapperView view;

    public MapErrorAction(final MapWrapperView view)
    {
        this.view = view;
    }

    @Override
    public final void call(final Throwable throwable)
    {
        ViewUtils.setVisibility(view.loadingView, View.GONE);
        ViewUtils.setVisibility(view.errorView, View.VISIBLE);
    }
}
