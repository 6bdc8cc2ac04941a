package io.calvaza.app.domain.view;

import io.calvaza.app.data.model.Poi;

import java.util.List;

/**
 * Player screen: point-of-interest list, a stream given by cache key and file path, and the end
 * state.
 */
public interface PlayerView {
    void showPois(List<Poi> pois);

    void showStream(String streamCacheKey, String filePath);

    void showEnd();
}
