package io.calvaza.app.views;

import android.content.Context;
import android.view.View;

/**
 * Creates the view that shows one kind of item.
 */
public interface ViewFactory<T> {

    View createView(Context context, T type);
}
