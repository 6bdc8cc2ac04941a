package io.calvaza.android.rulesengine.engine.dispatch;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Abstract representation of the object that holds the android apis.
 *
 */
public interface ComponentHost {

    /**
     * Start an activity.
     * @param intent the activity intent descriptor, defines the action and the optionnal data.
     */
    void startActivity(Intent intent);

    /**
     * Register a broadcast receiver. <br>
     * Registration is linked to a intent filter.
     * @param receiver the broadcast receiver.
     * @param intentFilter the filter corresponding to the broadcast receiver.
     */
    void register(BroadcastReceiver receiver, IntentFilter intentFilter);

    /**
     * Unregister a broadcast receiver. <br>
     * @param receiver the broadcast receiver.
     */
    void unregister(BroadcastReceiver receiver);

    /** A static empty version */
    final static ComponentHost NO_OP = new ComponentHost(){

        // Every call on NO_OP is ignored, so a handler built with it starts no activity and
        // registers no receiver.
        @Override
        public final void unregister(BroadcastReceiver receiver) {
            //  DO NOTHING.
        }

        @Override
        public final void register(BroadcastReceiver receiver, IntentFilter intentFilter) {
            //  DO NOTHING.
        }

        // Intents passed here are dropped without any error reaching the caller.
        @Override
        public final void startActivity(Intent intent) {
            //  DO NOTHING.
        }
    };
}
