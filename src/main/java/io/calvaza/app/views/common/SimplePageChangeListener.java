package io.calvaza.app.views.common;

import android.support.v4.h.u;

/**
 * A pager listener that ignores every page change; subclasses override the ones they need.
 */
public class SimplePageChangeListener implements u.e_2 {

    @Override
    public void a(int position) {
    }

    @Override
    public void a(int position, float positionOffset) {
    }

    @Override
    public void b(int state) {
    }
}
