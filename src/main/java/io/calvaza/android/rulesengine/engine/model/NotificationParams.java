/*
 * Carries a poi id and an unparsed parameter string, built through Builder or rebuilt from a
 * Parcel through CREATOR. writeToParcel and the Parcel constructor must handle the two fields in
 * the same order, since a Parcel holds values by position and not by name.
 */
package io.calvaza.android.rulesengine.engine.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class NotificationParams implements Parcelable {

    private final String poiId;
    private final String rawParams;

    private NotificationParams(final Builder builder) {
        poiId = builder.poiId;
        rawParams = builder.rawParams;
    }

    /**
     * Reads poiId then rawParams, matching the write order; swapping either side would silently
     * swap the two values.
     */
    private NotificationParams(Parcel in) {
        poiId = in.readString();
        rawParams = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeString(rawParams);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getRawParams() {
        return rawParams;
    }

    public static final Parcelable.Creator<NotificationParams> CREATOR
            = new Parcelable.Creator<NotificationParams>() {
        public NotificationParams createFromParcel(Parcel in) {
            return new NotificationParams(in);
        }

        public NotificationParams[] newArray(int size) {
            return new NotificationParams[size];
        }
    };

    /**
     * Fields left unset are null and are written to the parcel as null strings.
     */
    public static final class Builder {
        private String poiId;
        private String rawParams;

        public static Builder notificationParams() {
            return new Builder();
        }

        public Builder withPoiId(String poiId) {
            this.poiId = poiId;
            return this;
        }

        public Builder withRawParams(String rawParams) {
            this.rawParams = rawParams;
            return this;
        }

        public NotificationParams build() {
            return new NotificationParams(this);
        }
    }

}
