/*
 * Sends matched activities back to the splash screen in a fresh task when they start while the
 * rules engine is not alive. The splash screen itself and classes marked SplashExempt are skipped.
 */
package io.calvaza.app.activities.lifecycle;

import android.app.Activity;
import android.content.Intent;

import io.calvaza.android.function.ActivityMatcher;
import io.calvaza.android.rulesengine.RulesState;
import io.calvaza.app.activities.SplashActivity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class SplashRedirect extends LifecycleAdapter {
    private final RulesState rulesState;
    private final ActivityMatcher<Activity> activityMatcher;

    public SplashRedirect(RulesState rulesState, ActivityMatcher<Activity> activityMatcher) {
        this.rulesState = rulesState;
        this.activityMatcher = activityMatcher;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // The annotation has no @Inherited, so a subclass of an exempt activity is not exempt
        // unless it is marked itself.
        boolean dontBypass = !activity.getClass().isAnnotationPresent(SplashExempt.class);
        if (!(activity instanceof SplashActivity) && activityMatcher.matches(activity) && dontBypass) {

            if (!rulesState.isAlive()) {
                // Clearing the task removes the started activity too, so the app restarts from the
                // splash screen.
                Intent intent = new Intent(activity, SplashActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Runtime retention is required for the isAnnotationPresent check above to see the marker.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface SplashExempt {
    }
}
