// Stand-in for JsonPath's ValueNode (shrunk name com.b.a.a.a.i).
package com.b.a.a.a;

import com.jayway.jsonpath.internal.filter.ValueNode;

public final class i {
    private i() {
    }

    /** toValueNode(Object) */
    public static ValueNode a(Object value) {
        return ValueNode.toValueNode(value);
    }
}
