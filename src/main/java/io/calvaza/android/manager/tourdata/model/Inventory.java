/*
 * Immutable inventory record made by assigning a builder's public fields and passing the builder
 * to the constructor, which copies each value once.
 */
package io.calvaza.android.manager.tourdata.model;

import java.util.Collections;
import java.util.List;

public final class Inventory {
    private final String id;
    private final boolean active;
    private final String name;
    private final String address;
    private final String code;
    private final List<String> tags;
    private final List<String> labels;

    public Inventory(InventoryBuilder builder) {
        id = builder.id;
        active = builder.active;
        name = builder.name;
        address = builder.address;
        code = builder.code;
        tags = builder.tags;
        labels = builder.labels;
    }

    public static final class InventoryBuilder {
        public String id;
        public boolean active;
        public String name;
        public String address;
        public String code;
        /**
         * Both lists default to the shared immutable empty list, so an untouched builder gives
         * non-null lists that throw on add; lists assigned here are stored by reference.
         */
        public List<String> tags = Collections.emptyList();
        public List<String> labels = Collections.emptyList();
    }
}
