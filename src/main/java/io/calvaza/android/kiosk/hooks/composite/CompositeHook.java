package io.calvaza.android.kiosk.hooks.composite;

import java.util.Arrays;
import java.util.List;

import io.calvaza.android.kiosk.hooks.KioskHook;

/**
 * A hook that forwards each call to all of the given hooks, in the order they were given.
 */
public final class CompositeHook implements KioskHook {

    private final List<KioskHook> hooks;

    private CompositeHook(KioskHook... hooks) {
        // With no hooks every call does nothing; a null hook fails only when called.
        this.hooks = Arrays.asList(hooks);
    }

    public static KioskHook of(KioskHook... hooks) {
        return new CompositeHook(hooks);
    }

    @Override
    public final void onReset() {
        // An exception from one hook stops the hooks after it.
        for (KioskHook hook : hooks) {
            hook.onReset();
        }
    }

    @Override
    public final void onRelease() {
        for (KioskHook hook : hooks) {
            hook.onRelease();
        }
    }

}
