/*
 * Offers the theme's filter tabs and records the selected ones as filter ids in a string-list
 * extra of the given Intent. Every query reads that extra again. getSelectedFilters walks the
 * theme's filters, so its result follows theme order and skips stored ids that match no tab.
 */
package io.calvaza.app.repository.search.filter;

import android.content.Intent;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.block.Block;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The theme's text search filters; the tags of the selected ones are kept in the screen's intent,
 * so the selection lasts as long as the screen.
 */
public final class IntentSearchFilterRepository extends EmptySearchFilterRepository {

    private static final String EXTRA_FILTERS = "io.calvaza.app.extra.SEARCH_FILTERS";

    private final Intent intent;

    public IntentSearchFilterRepository(Intent intent) {
        this.intent = intent;
    }

    @Override
    public List<Block> getFilters() {
        return ThemeRegistry.theme.getTabs("template.mobile2.search.text.screen.filters");
    }

    @Override
    public Set<Block> getSelectedFilters() {
        Set<Block> selected = new LinkedHashSet<>();
        for (Block filter : getFilters()) {
            if (isSelected(filter)) {
                selected.add(filter);
            }
        }
        return selected;
    }

    @Override
    public boolean isSelected(Block filter) {
        return selectedTags().contains(filter.id);
    }

    @Override
    public void setSelected(Block filter, boolean selected) {
        ArrayList<String> tags = selectedTags();
        // Removing first keeps each id at most once: selecting a filter twice leaves one entry,
        // and deselecting an id that isn't there changes nothing.
        tags.remove(filter.id);
        if (selected) {
            tags.add(filter.id);
        }
        intent.putStringArrayListExtra(EXTRA_FILTERS, tags);
    }

    private ArrayList<String> selectedTags() {
        ArrayList<String> tags = intent.getStringArrayListExtra(EXTRA_FILTERS);
        // A missing extra reads as no selection, and the new list gives setSelected something to
        // add to and write back.
        return tags == null ? new ArrayList<String>() : tags;
    }
}
