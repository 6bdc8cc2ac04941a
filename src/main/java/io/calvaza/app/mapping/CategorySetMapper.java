/*
 * Turns category names into a set of Category values through Category.fromString.
 */
package io.calvaza.app.mapping;

import io.calvaza.android.function.Converter;
import io.calvaza.app.core.model.Category;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class CategorySetMapper implements Converter<Collection<String>, Set<Category>> {

    @Override
    public Set<Category> convert(Collection<String> categoryNames) {
        Set<Category> result = new HashSet<>();
        // A null collection gives an empty set, not null.
        if (categoryNames == null) return result;
        for (String categoryName : categoryNames) {
            Category category = Category.fromString(categoryName);
            // Names for which fromString returns null are dropped, and a repeated name adds a
            // single entry because the result is a set.
            if (category != null) result.add(category);
        }
        return result;
    }
}
