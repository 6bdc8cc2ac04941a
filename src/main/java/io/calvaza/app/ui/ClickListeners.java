/*
 * Gives the same click listener to every view passed in; an empty list of views changes nothing.
 */
package io.calvaza.app.ui;

import android.view.View;

public final class ClickListeners {

    public static void setClickListeners(View.OnClickListener listener, View... views) {
        for(View view : views) view.setOnClickListener(listener);
    }

}
