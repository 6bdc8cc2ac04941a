/*
 * Chooses the screen orientation lock from theme settings. Tablets first check a tablet-specific
 * value, and every device then falls back to the common value. The chosen text maps to SENSOR,
 * LANDSCAPE or PORTRAIT.
 */
package io.calvaza.app.supplier.orientation;

import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.markup.ThemeSource;
import io.calvaza.app.model.orientation.OrientationLock;
import io.calvaza.app.model.orientation.ScreenSize;
import io.calvaza.app.provider.SessionComponent;
import io.calvaza.app.state.UnitSource;

public final class OrientationSupplier implements UnitSource {

    private final ThemeSource resources;
    private final SessionComponent deviceInfo;

    public OrientationSupplier(ThemeSource resources,
                               SessionComponent deviceInfo) {
        this.resources = resources;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final OrientationLock getUnitType() {
        String orientation = null;
        // Candidates are tried in order and the first non-empty one wins; on other screen sizes
        // the first entry is null, so only the common value counts. Example: a tablet with an
        // empty tablet value and a common value of "landscape" gets LANDSCAPE.
        for (String value : new String[] {
                deviceInfo.getConfig() == ScreenSize.TABLET
                        || deviceInfo.getConfig() == ScreenSize.LARGE_TABLET
                        ?
                        resources.getText("template.app.common.tablet.orientation")
                        : null,
                resources.getText("template.app.common.orientation")
        }) {
            if (StringUtils.isNotEmpty(value)) {
                orientation = value;
                break;
            }
        }

        // The comparison ignores case; any other value, including no value at all, gives PORTRAIT.
        if ("sensor".equalsIgnoreCase(orientation)) {
            return OrientationLock.SENSOR;
        }

        else if ("landscape".equalsIgnoreCase(orientation)) {
            return OrientationLock.LANDSCAPE;
        }

        else {
            return OrientationLock.PORTRAIT;
        }
    }
}
