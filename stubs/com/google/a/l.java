// Stand-in for Gson's JsonObject (shrunk name com.google.a.l); field a is its members, wrapped.
package com.google.a;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class l extends i {
    public final Map<String, i> a = new LinkedHashMap<>();

    public l() {
        this(new JsonObject());
    }

    l(JsonObject object) {
        super(object);
        // Members are wrapped once; later puts into a never reach object.
        for (Map.Entry<String, JsonElement> member : object.entrySet()) {
            a.put(member.getKey(), of(member.getValue()));
        }
    }

    /** get(String) */
    public i a(String name) {
        return a.get(name);
    }

    /** getAsJsonPrimitive(String) */
    public o b(String name) {
        return (o) a.get(name);
    }

    /** getAsJsonObject(String) */
    public l c(String name) {
        return (l) a.get(name);
    }
}
