// Stand-in for JsonPath's RelationalOperator (shrunk name com.b.a.a.a.h): the real operators the
// code names.
package com.b.a.a.a;

import com.jayway.jsonpath.internal.filter.RelationalOperator;

public final class h {
    public static final RelationalOperator EQ = RelationalOperator.EQ;
    public static final RelationalOperator CONTAINS = RelationalOperator.CONTAINS;

    private h() {
    }
}
