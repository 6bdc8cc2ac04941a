/*
 * Casts the value to List and wraps it with b_2.b. A value that is not a List throws
 * ClassCastException.
 */
package io.calvaza.app.rxutil;

import e.b_2;
import e.c.e_2;

import java.util.List;

public final class ListToSingleFunc implements e_2 {

    @Override
    public Object call(Object list) {
        return b_2.b((List) list);
    }
}
