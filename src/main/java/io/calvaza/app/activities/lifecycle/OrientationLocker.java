/*
 * Applies an orientation policy to matched activities as they are created. A portrait unit type
 * maps to fixed portrait, landscape to sensor landscape, and any other type to full sensor
 * rotation. The orientation is requested only when it differs from the current request, because
 * changing it can recreate the activity.
 */
package io.calvaza.app.activities.lifecycle;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import io.calvaza.android.function.ActivityMatcher;
import io.calvaza.app.state.UnitSource;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class OrientationLocker extends LifecycleAdapter {

    private final ActivityMatcher<Activity> activityMatcher;
    private final UnitSource orientationPolicy;

    public OrientationLocker(ActivityMatcher<Activity> activityMatcher, UnitSource orientationPolicy) {
        this.activityMatcher = activityMatcher;
        this.orientationPolicy = orientationPolicy;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // An activity that is already finishing, such as one finished by an earlier callback, is
        // not given an orientation.
        if (activity.isFinishing()) return;

        if (activityMatcher.matches(activity)) {
            int orientationRequest;
            switch (orientationPolicy.getUnitType()) {
                case PORTRAIT:
                    orientationRequest = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case LANDSCAPE:
                    orientationRequest = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                default:
                    orientationRequest = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                    break;
            }
            // Skipping an unchanged request avoids a needless configuration change.
            if (orientationRequest != activity.getRequestedOrientation()) {
                activity.setRequestedOrientation(orientationRequest);
            }
        }
    }

    /**
     * Runtime retention lets this marker be read from an activity's class by reflection.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface OrientationLocked {}
}
