// Stand-in for Gson's JsonPrimitive (shrunk name com.google.a.o); field a is its value.
package com.google.a;

import com.google.gson.JsonPrimitive;

public final class o extends i {
    public final Object a;

    o(JsonPrimitive primitive) {
        super(primitive);
        a = primitive.isNumber() ? primitive.getAsNumber()
                : primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString();
    }

    /** getAsString() */
    public String c() {
        return element.getAsString();
    }

    /** getAsLong() */
    public long e() {
        return element.getAsLong();
    }
}
