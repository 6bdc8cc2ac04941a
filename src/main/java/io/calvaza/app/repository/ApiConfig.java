/*
 * Supplies the content pid and the API base URL to ItemIdProvider callers, both read from
 * AppComponents.manifestConfig. The pid has no fallback and throws when absent, while the base URL
 * falls back to StagingApiUrl and is always returned ending in a slash.
 */
package io.calvaza.app.repository;

import com.google.a.l;
import com.google.a.o;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.loader.AppComponents;
import io.calvaza.android.tour.error.TourException;
import io.calvaza.android.markup.ThemeSource;
import io.calvaza.app.domain.repository.ItemIdProvider;

public final class ApiConfig implements ItemIdProvider {
    private final String StagingApiUrl       = "http://api.staging.example/";

    private final ThemeSource store;

    public ApiConfig(ThemeSource store) {
        this.store = store;
    }

    @Override
    public String getContentsPid() {
        // Reads the pid attribute of the manifest's contents entry; a missing entry and a missing
        // pid both end in the TourException below.
        l attr = AppComponents.manifestConfig.manifest.c("contents");

        if (attr != null) {
            o pid = attr.b("pid");

            if (pid != null) {
                return pid.c();
            }
        }

        throw new TourException("cannot retrieve contents.pid");
    }

    @Override
    public String getBaseUrl() {
        String result = AppComponents.manifestConfig.getUrlBase();

        // fall back to the default API host when none is configured
        if (StringUtils.isEmpty(result)) {
            result = StagingApiUrl;
        }

        // Adds a trailing slash whether the value came from the manifest or from the fallback, so
        // a configured base ending in /v1 comes back ending in /v1/.
        if (!result.endsWith("/")) {
            result = result + "/";
        }

        return result;
    }
}
