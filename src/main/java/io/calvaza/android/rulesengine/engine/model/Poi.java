/*
 * Point-of-interest record built through Builder, holding scalar fields plus four lists of assets,
 * areas, aspects and tags. The constructor copies each supplied list into the Poi's own ArrayList,
 * so changes to the caller's list after build do not show up, and a list never set becomes empty
 * rather than null. The getters hand out those internal lists themselves, so a caller that changes
 * a returned list changes the Poi.
 */
package io.calvaza.android.rulesengine.engine.model;

import java.util.ArrayList;
import java.util.List;

public final class Poi {

    private final String pid;
    private final int index;
    private final String title;
    private final String description;
    private final boolean hasParent;
    /**
     * Initialised at declaration so each list exists even when the builder supplied null for it.
     */
    private final List<Asset> assets = new ArrayList<>();
    private final List<Area> areas = new ArrayList<>();
    private final List<String> aspects = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();

    private Poi(Builder builder) {
        pid = builder.pid;
        // Unset scalar fields keep Java defaults: null strings, index 0 and hasParent false.
        title = builder.title;
        index = builder.index;
        description = builder.description;
        hasParent = builder.hasParent;

        // addAll copies element references only, so the Asset objects themselves are still shared
        // with the builder's list.
        if (builder.assets != null) {
            assets.addAll(builder.assets);
        }
        if (builder.areas != null) {
            areas.addAll(builder.areas);
        }
        if (builder.aspects != null) {
            aspects.addAll(builder.aspects);
        }
        if (builder.tags != null) {
            tags.addAll(builder.tags);
        }
    }

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public boolean hasParent() {
        return hasParent;
    }

    public List<Area> getAreas() {
        return areas;
    }

    public List<String> getAspects() {
        return aspects;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getIndex() {
        return index;
    }
    
    public static final class Builder {
        private String pid;
        private int index;
        private String title;
        private String description;
        private boolean hasParent;
        /**
         * The builder keeps the caller's list objects until build; each build makes fresh copies,
         * so two Pois from one builder do not share lists.
         */
        private List<Asset> assets;
        private List<Area> areas;
        private List<String> aspects;
        private List<String> tags;

        public static Builder poi() {
            return new Builder();
        }

        public Builder withPid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder withIndex(int index) {
            this.index = index;
            return this;
        }


        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }


        public Builder withHasParent(boolean hasParent) {
            this.hasParent = hasParent;
            return this;
        }


        public Builder withAssets(List<Asset> assets) {
            this.assets = assets;
            return this;
        }


        public Builder withAreas(List<Area> areas) {
            this.areas = areas;
            return this;
        }


        public Builder withAspects(List<String> aspects) {
            this.aspects = aspects;
            return this;
        }


        public Builder withTags(List<String> tags) {
            this.tags = tags;
            return this;
        }


        public Poi build() {
            return new Poi(this);
        }
    }
}
