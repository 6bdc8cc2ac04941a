/*
 * Reports the current display rotation as an orientation name, read fresh from the window manager
 * each time get is called.
 */
package io.calvaza.android.device;

import android.content.Context;
import android.view.WindowManager;

import io.calvaza.android.function.Supplier;

public final class RotationProvider implements Supplier {

    private final WindowManager windowManager;

    public RotationProvider(Context context) {
        // The window manager is looked up once here and reused, so later calls read the same
        // default display.
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    // Maps the display rotation to the orientation name exposed to the web page.
    @Override
    public Object get() {
        // Rotation values 1, 2 and 3 are the 90, 180 and 270 degree constants; 0 and any other
        // value fall to top_up.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case 1:
                return "right_up";
            case 2:
                return "bottom_up";
            case 3:
                return "left_up";
            default:
                return "top_up";
        }
    }

}
