/*
 * Tags each created activity with the current navigation queue identifier and finishes activities
 * that are created again with a stale one. An activity without the extra is stamped with the
 * identifier. If the matcher accepts it, the queue identifier is reset first to start a new queue,
 * and the first such activity in this object's life is marked as navigation root. An activity
 * whose stamped identifier differs from the current one is finished unless it carries the root
 * mark.
 */
package io.calvaza.app.activities.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import io.calvaza.android.function.ActivityMatcher;
import io.calvaza.app.queue.QueueIdentifier;
import io.calvaza.app.ui.IntentExtras;

public final class NavigationRootGuard extends LifecycleAdapter {
    private final QueueIdentifier queueIdentifier;
    private final ActivityMatcher<Activity> activityMatcher;
    /**
     * Set once and never cleared, so at most one activity receives the root mark.
     */
    private boolean rootMarked;

    public NavigationRootGuard(QueueIdentifier queueIdentifier, ActivityMatcher<Activity> activityMatcher) {
        this.queueIdentifier = queueIdentifier;
        this.activityMatcher = activityMatcher;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String identifier = activity.getIntent().getStringExtra("io.calvaza.app.intent.extra.QUEUE_IDENTIFIER");

        if (identifier == null) {
            if (activityMatcher.matches(activity)) {
                // Resetting is what makes earlier activities stale: when they are recreated with
                // their old identifier, the else branch finishes them.
                queueIdentifier.reset();

                if (!rootMarked) {
                    rootMarked = true;
                    activity.getIntent().putExtra("io.calvaza.app.intent.extra.IS_NAVIGATION_ROOT", true);
                }
                IntentExtras.putQueueIdentifier(activity.getIntent(), queueIdentifier.getIdentifier());
            }

            // Unmatched activities join the current queue without resetting it.
            IntentExtras.putQueueIdentifier(activity.getIntent(), queueIdentifier.getIdentifier());
        } else {
            // Finish activities that belong to another queue unless they were
            // marked as a navigation root.
            if (!queueIdentifier.getIdentifier().equals(identifier)
                    && !activity.getIntent().getBooleanExtra("io.calvaza.app.intent.extra.IS_NAVIGATION_ROOT", false)) {
                activity.finish();
            }
        }
    }
}
