/*
 * Base filter repository that offers no filters: the list and set come back empty, nothing reads
 * as selected and setSelected does nothing. IntentSearchFilterRepository overrides each method,
 * and INSTANCE is a shared ready-made instance.
 */
package io.calvaza.app.repository.search.filter;

import io.calvaza.android.markup.model.block.Block;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The search filters a screen offers and the ones selected: none here.
 */
public class EmptySearchFilterRepository {

    public static final EmptySearchFilterRepository INSTANCE = new EmptySearchFilterRepository();

    public List<Block> getFilters() {
        return Collections.emptyList();
    }

    public Set<Block> getSelectedFilters() {
        return Collections.emptySet();
    }

    public boolean isSelected(Block filter) {
        return false;
    }

    public void setSelected(Block filter, boolean selected) {
    }
}
