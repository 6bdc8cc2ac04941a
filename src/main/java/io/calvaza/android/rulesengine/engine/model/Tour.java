/*
 * Tour identifier and tag list built through Builder, with defaults of an empty pid and an empty
 * tag list.
 */
package io.calvaza.android.rulesengine.engine.model;

import java.util.Collections;
import java.util.List;

public final class Tour {

    private final String pid;
    private final List<String> tags;

    private Tour(Builder builder) {
        pid = builder.pid;
        // The list is stored by reference, not copied, so later changes to it show through
        // getTags.
        tags = builder.tags;
    }

    public String getPid() {
        return pid;
    }

    public List<String> getTags() {
        return tags;
    }

    public static final class Builder {
        private String pid = "";
        /**
         * The default empty list rejects modifications, and withTags(null) makes getTags return
         * null.
         */
        private List<String> tags = Collections.emptyList();

        public static Builder tour() {
            return new Builder();
        }

        public Builder withPid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder withTags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public Tour build() {
            return new Tour(this);
        }
    }
}
