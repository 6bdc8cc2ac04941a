package io.calvaza.app.conversion;

import io.calvaza.android.function.Converter;
import io.calvaza.android.player.audio.data.TrackData;
import io.calvaza.app.domain.model.TourKey;

/**
 * The audio track of a tour or POI, for the player of the given screen (e.g. "tour:details"); the
 * track id names both, so each screen's player follows only its own track.
 */
public final class TrackDataConverter implements Converter<TourKey, TrackData> {

    private final String host;

    public TrackDataConverter(String host) {
        this.host = host;
    }

    @Override
    public TrackData convert(TourKey key) {
        return new TrackData(host + "/" + key.id, key.url);
    }
}
