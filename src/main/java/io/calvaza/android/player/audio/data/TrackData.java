package io.calvaza.android.player.audio.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio track handed to the playback service in its intents: its id and the url it plays from.
 */
public final class TrackData implements Parcelable {

    public static final Creator<TrackData> CREATOR = new Creator<TrackData>() {

        @Override
        public TrackData createFromParcel(final Parcel in) {
            return new TrackData(in.readString(), in.readString());
        }

        @Override
        public TrackData[] newArray(final int size) {
            return new TrackData[size];
        }
    };

    public final String id;
    public final String url;

    public TrackData(final String id, final String url) {
        this.id = id;
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(id);
        out.writeString(url);
    }
}
