/*
 * Immutable group holding a name, an Owner and a set of Category members, copied from a Builder.
 */
package io.calvaza.app.model.base;

import io.calvaza.app.core.model.Category;
import io.calvaza.app.model.domain.Owner;

import java.util.Collections;
import java.util.Set;

public class Group {

    public final String name;
    public final Owner owner;
    public final Set<Category> members;

    public Group(Builder builder) {
        name = builder.name;
        owner = builder.owner;
        members = builder.members;
    }

    public static final class Builder {

        public String name = "";
        public Owner owner;
        /**
         * Defaults to the immutable empty set; the set reference is stored as given, so a mutable
         * set passed in stays shared with the Group.
         */
        public Set<Category> members = Collections.emptySet();

    }
}
