// Stand-in for Gson's JsonElement (shrunk name com.google.a.i; the real tree classes are final):
// wraps a real element. of() wraps a real tree in the shrunk classes l, g, o and k.
package com.google.a;

import com.google.gson.JsonElement;

public abstract class i {
    final JsonElement element;

    i(JsonElement element) {
        this.element = element;
    }

    public static i of(JsonElement element) {
        if (element == null) {
            return null;
        }
        if (element.isJsonObject()) {
            return new l(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            return new g(element.getAsJsonArray());
        }
        if (element.isJsonPrimitive()) {
            return new o(element.getAsJsonPrimitive());
        }
        return new k();
    }

    /** getAsInt() */
    public int f() {
        return element.getAsInt();
    }

    /** getAsJsonObject(): this element, which the real check has found to be an object */
    public l h() {
        element.getAsJsonObject();
        return (l) this;
    }

    /** getAsJsonPrimitive(): this element, which the real check has found to be a primitive */
    public o j() {
        element.getAsJsonPrimitive();
        return (o) this;
    }
}
