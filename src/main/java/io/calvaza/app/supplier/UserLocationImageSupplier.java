/*
 * Returns the user-location marker image URL by reading a raw string from the global ThemeRegistry
 * theme and resolving it through ImageUrlResolver on every call.
 */
package io.calvaza.app.supplier;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.util.ImageUrlResolver;

public final class UserLocationImageSupplier implements Supplier<String> {

    @Override
    public final String get() {
        String url =ThemeRegistry.theme.getRawString("template.mobile2.maps.map.user.location.image") ;
        return ImageUrlResolver.resolve(url);

    }
}
