/*
 * A kiosk hook that clears the selected locale through the LocaleProvider when the kiosk resets;
 * release does nothing.
 */
package io.calvaza.app.kiosk;

import io.calvaza.android.kiosk.hooks.KioskHook;
import io.calvaza.app.domain.repository.LocaleProvider;

public final class KioskPresenterCallback implements KioskHook {
    private final LocaleProvider presenter;

    public KioskPresenterCallback(LocaleProvider presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReset() {
        presenter.clearLocale();
    }

    @Override
    public void onRelease() {

    }
}
