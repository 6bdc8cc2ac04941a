package io.calvaza.app.domain.view.common;

/**
 * Submits a scanned code: as a tour item, or as a legacy code when no item has it.
 */
public interface NavigationView {
    void submitQrCode(String code);

    void submitLegacyCode(String code);
}
