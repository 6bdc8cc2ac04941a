package io.calvaza.app.system.statusbar;

import android.app.Activity;

/**
 * The status bar of a screen: its colour, whether the content is drawn below it, and the heights
 * that the headers are placed by.
 */
public interface StatusBarController {

    /**
     * For systems whose status bar can't be changed: nothing changes and the heights are 0.
     */
    StatusBarController NO_OP = new StatusBarController() {
        @Override public int getStatusBarHeight() { return 0; }
        @Override public int getActionBarHeight() { return 0; }
        @Override public void setOverlay(Activity activity, boolean overlay) { }
        @Override public void setColor(Activity activity, int color) { }
    };

    int getStatusBarHeight();

    int getActionBarHeight();

    void setOverlay(Activity activity, boolean overlay);

    void setColor(Activity activity, int color);

    // Other names the callers use.
    default int getToolbarHeight() { return getActionBarHeight(); }
    default void setStatusBarColor(Activity activity, int color) { setColor(activity, color); }
}
