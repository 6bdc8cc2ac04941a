/*
 * Turns a space-separated string of URIs into attributes. Each attribute is keyed by the known
 * prefix its URI starts with and holds the text after that prefix; URIs with no known prefix are
 * dropped.
 */
package io.calvaza.android.loader.support;

import io.calvaza.android.function.Converter;
import io.calvaza.android.model.Attribute;
import io.calvaza.android.tour.source.UriPrefixes;

import java.util.ArrayList;
import java.util.List;

public final class PathNormalizer implements Converter<String, List<Attribute>> {
    @Override
    public final List<Attribute> convert(String uriList) {
        // A null input gives this empty list.
        List<Attribute> attributes = new ArrayList();
        if (uriList != null) {
            String[] split = uriList.split(" ");
            for (String uri: split) {
                for (String prefix: UriPrefixes.PREFIXES) {
                    if (uri.startsWith(prefix)) {
                        Attribute.Builder builder = new Attribute.Builder();
                        builder.key = prefix;
                        builder.value = uri.substring(prefix.length());
                        attributes.add(new Attribute(builder));
                        // Only the first matching prefix in PREFIXES order yields an attribute, so
                        // each URI gives at most one.
                        break;
                    }
                }
            }
        }
        return attributes;
    }
}
