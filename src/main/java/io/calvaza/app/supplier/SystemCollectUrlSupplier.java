/*
 * Returns the collect URL stored under "system-collect-url", or the URL given at construction when
 * StringUtils reports the stored value empty.
 */
package io.calvaza.app.supplier;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.app.domain.repository.PreferenceStore;

public final class SystemCollectUrlSupplier implements Supplier<String> {

    private final PreferenceStore settings;

    private final String defaultUrl;


    public SystemCollectUrlSupplier(PreferenceStore settings, String defaultUrl) {
        this.settings = settings;
        this.defaultUrl = defaultUrl;
    }

    @Override
    public final String get() {
        // Read on every call, so a newly stored URL takes effect without rebuilding the supplier.
        final String url = settings.getString("system-collect-url");
        return StringUtils.isEmpty(url) ? defaultUrl : url;
    }
}
