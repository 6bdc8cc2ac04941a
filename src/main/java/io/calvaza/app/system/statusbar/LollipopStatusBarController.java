/*
 * Implements StatusBarController with window APIs from Lollipop on. The status bar height comes
 * from the platform dimension and the toolbar height from the theme's actionBarSize. Overlay mode
 * toggles layout flags on the decor view, and the colour is set on the window.
 */
package io.calvaza.app.system.statusbar;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import io.calvaza.android.util.context.AppContext;

/**
 * Status bar of Lollipop and later, whose colour the window sets.
 */
public final class LollipopStatusBarController implements StatusBarController {

    @Override
    public int getStatusBarHeight() {
        Resources resources = AppContext.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, so a missing dimension reads as a
        // height of 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    @Override
    public int getActionBarHeight() {
        TypedValue value = new TypedValue();
        // The true argument resolves references; when the theme has no actionBarSize, the height
        // is 0.
        if (AppContext.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, AppContext.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * An overlay lays the content out below the status bar, which is then see-through.
     */
    @Override
    public void setOverlay(Activity activity, boolean overlay) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Only the two layout flags are added or cleared; any other system UI flags already set
        // are kept.
        decor.setSystemUiVisibility(overlay ? decor.getSystemUiVisibility() | flags : decor.getSystemUiVisibility() & ~flags);
    }

    @Override
    public void setColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
