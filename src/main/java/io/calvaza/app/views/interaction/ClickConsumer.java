package io.calvaza.app.views.interaction;

import android.view.View;

/**
 * Takes clicks so that they don't reach the views below.
 */
public final class ClickConsumer implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
