/*
 * Maps any value to a Boolean: true when it is non-null, false when it is null.
 */
package io.calvaza.app.rxutil;

import e.c.e_2;

public final class TourNodeLoader implements e_2 {

    @Override
    public Object call(Object value) {
        return value != null;
    }
}
