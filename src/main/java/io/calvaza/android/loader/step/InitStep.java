/*
 * Loader steps; the actions shown check builder.steps for MANIFEST, TOURSQL, ASSET_DEFINITION,
 * SETTINGS and SETTINGS_ASSETS.
 */
package io.calvaza.android.loader.step;

public enum InitStep {
    INIT_MANIFEST,
    INIT_TOURSQL,
    INIT_ASSET_DEFINITION,
    INIT_SETTINGS,
    INIT_SETTINGS_FROM_ASSET,
    INIT_INVENTORY_ASSETS,
    MANIFEST, TOURSQL,
    ASSET_DEFINITION,
    SETTINGS,
    SETTINGS_ASSETS
}
