// Stand-in for Gson's JsonArray (shrunk name com.google.a.g): its elements, wrapped.
package com.google.a;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public final class g extends i implements Iterable<i> {
    private final List<i> elements = new ArrayList<>();

    g(JsonArray array) {
        super(array);
        // Wrapped once here; later changes to array go unseen.
        for (JsonElement element : array) {
            elements.add(of(element));
        }
    }

    @Override
    public Iterator<i> iterator() {
        return elements.iterator();
    }
}
