package io.calvaza.app.mapping;

import io.calvaza.android.function.Converter;
import io.calvaza.app.core.model.Tour;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a list of tours, each once, in order of appearance.
 */
public final class TourTagsExtractor implements Converter<List<Tour>, String[]> {

    @Override
    public String[] convert(List<Tour> tours) {
        Set<String> tags = new LinkedHashSet<>();
        for (Tour tour : tours) {
            tags.addAll(tour.tags);
        }
        return tags.toArray(new String[0]);
    }
}
