package io.calvaza.android.kiosk.hooks;

/**
 * Lets custom code be called on reset and release. {@link #NO_OP} does nothing.
 */
public interface KioskHook {

    /**
     * A shared stateless instance for when no custom code is needed.
     */
    KioskHook NO_OP = new KioskHook() {

        @Override
        public final void onReset() { }

        @Override
        public final void onRelease() { }

    };

    void onReset();

    void onRelease();

}
