/*
 * Serializable holder of three identifiers (tour, node and asset) built through Builder; any field
 * left unset stays null.
 */
package io.calvaza.android.rulesengine.engine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Media implements Serializable {

    /**
     * Gson reads and writes this field under the JSON key tour_pid, not under the field name.
     */
    @SerializedName("tour_pid")
    private final String tourId;

    /**
     * JSON key node_pid maps to poiId.
     */
    @SerializedName("node_pid")
    private final String poiId;

    /**
     * JSON key asset_pid maps to assetId.
     */
    @SerializedName("asset_pid")
    private final String assetId;

    private Media(Builder builder) {
        tourId = builder.tourId;
        poiId = builder.poiId;
        assetId = builder.assetId;
    }

    public String getTourId() {
        return tourId;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getAssetId() {
        return assetId;
    }

    /**
     * build copies the three current values into a new Media, so reusing the builder does not
     * change earlier results.
     */
    public static final class Builder {

        private String tourId;
        private String poiId;
        private String assetId;

        public static Builder media() {
            return new Builder();
        }

        public Builder withTourId(String tourId) {
            this.tourId = tourId;
            return this;
        }

        public Builder withPoiId(String poiId) {
            this.poiId = poiId;
            return this;
        }

        public Builder withAssetId(String assetId) {
            this.assetId = assetId;
            return this;
        }

        public Media build() {
            return new Media(this);
        }
    }
}
