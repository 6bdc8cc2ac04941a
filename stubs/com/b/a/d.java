// Stand-in for JsonPath's DocumentContext (never named by the code; returned by com.b.a.a.f):
// reads through the real one and hands Gson results back as the shrunk com.google.a tree.
package com.b.a;

import com.google.gson.JsonElement;
import com.jayway.jsonpath.DocumentContext;

public final class d {
    private final DocumentContext context;

    public d(DocumentContext context) {
        this.context = context;
    }

    /** read(String, Predicate...) */
    @SuppressWarnings("unchecked")
    public <T> T a(String path, l... filters) {
        Object result = context.read(path, filters);
        return (T) (result instanceof JsonElement ? com.google.a.i.of((JsonElement) result) : result);
    }
}
