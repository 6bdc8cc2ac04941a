/*
 * Matches an activity only when it is a HeaderActivity whose header model has a navigator of kind
 * MENU; any other activity gives false.
 */
package io.calvaza.app.filter;

import android.app.Activity;

import io.calvaza.android.function.ActivityMatcher;
import io.calvaza.app.activities.HeaderActivity;
import io.calvaza.app.ui.menu.ToolbarItem;

public final class MenuActivityPredicate implements ActivityMatcher<Activity> {

    @Override
    public final boolean matches(Activity activity) {
        // createHeaderModel() is invoked on every check, and only after the instanceof test has
        // passed.
        return activity instanceof HeaderActivity &&
                ((HeaderActivity)activity).createHeaderModel().navigator.getKind() == ToolbarItem.NavAction.MENU;
    }
}
