package io.calvaza.app.kiosk;

import io.calvaza.android.kiosk.hooks.KioskHook;
import io.calvaza.app.domain.repository.LocaleRepository;

public final class KioskPresenterCallback implements KioskHook {
    private final LocaleRepository presenter;

    public KioskPresenterCallback(LocaleRepository presenter) {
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
