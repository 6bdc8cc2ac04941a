/*
 * Turns broadcasts matched by the rules engine's intent filter, plus the launch-agenda action,
 * into activity launches from whichever activity is currently resumed. The receiver registered in
 * the constructor forwards each intent at once when an activity is resumed, or else queues it.
 * onActivityResumed drains that queue in arrival order, and onActivityPaused clears the current
 * activity. forwardIntent copies the intent, points it at the activity class mapped to its action,
 * sets task flags from its extras and may finish the launching activity.
 */
package io.calvaza.app.activities.lifecycle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.rulesengine.engine.dispatch.ComponentHost;
import io.calvaza.android.rulesengine.engine.intent.RulesIntentFilterSource;
import io.calvaza.app.routing.ActionActivityMap;
import io.calvaza.app.ui.IntentExtras;

import java.util.ArrayList;
import java.util.List;

public final class IntentForwarder extends LifecycleAdapter {

    private final Converter<String, Class<? extends Activity>> activityClassRegistry;
    /**
     * Broadcasts received while no activity is resumed, kept in arrival order.
     */
    private final List<Intent> pendingIntents = new ArrayList<>();
    private Activity currentActivity;

    public IntentForwarder(ComponentHost componentHost, RulesIntentFilterSource intentFilterSource) {
        activityClassRegistry = new ActionActivityMap();

        IntentFilter intentFilter = intentFilterSource.getFilter();
        // Added to the source's filter before registration, so agenda launches arrive through the
        // same receiver.
        intentFilter.addAction("io.calvaza.pmi.ACTION_LAUNCH_AGENDA");
        componentHost.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Between a pause and the next resume there is no activity to launch from, so the
                // intent waits.
                if (currentActivity == null) {
                    pendingIntents.add(intent);
                    return;
                }

                forwardIntent(intent, currentActivity);
            }
        }, intentFilter);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);

        currentActivity = activity;
        // Also returns early when nothing is queued.
        if (currentActivity == null || !CollectionUtils.isNotEmpty(pendingIntents)) return;

        for (Intent intent : pendingIntents) {
            forwardIntent(intent, currentActivity);
        }
        // Cleared after the loop, not inside it, because removing items while iterating the list
        // would throw.
        pendingIntents.clear();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        currentActivity = null;
        super.onActivityPaused(activity);
    }

    private void forwardIntent(Intent intent, final Activity activity) {
        Intent newIntent = new Intent(intent);
        // When the action maps to no class, the copy keeps whatever target the broadcast had.
        Class<? extends Activity> activityClass = activityClassRegistry.convert(intent.getAction());

        if (activityClass != null) {
            newIntent.setComponent(new ComponentName(activity, activityClass));
        }

        // The home extra takes precedence over clear-top and starts a fresh task with the old
        // stack discarded.
        if (IntentExtras.isHomeExtra(intent)) {
            // setFlags replaces, not adds to, any flags copied from the broadcast.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (intent.getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_CLEAR_TOP", false)) {
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        activity.startActivity(newIntent);

        // Finishing after the launch removes the sender and leaves the new screen on top.
        if (intent.getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.SHOULD_FINISH_TOP_ACTIVITY", false)) {
            activity.finish();
        }
    }
}
