/*
 * Sends a STOP request with no track extra, so the given service stops whatever it has loaded,
 * starting the service first if it is not running.
 */
package io.calvaza.android.player.audio;

import android.content.Context;
import android.content.Intent;

public final class PlayerControls {

    public static void requestStop(final Context context, final Class<? extends AudioPlaybackService> klass) {
        context.startService(
                new Intent(context, klass).setAction("io.calvaza.android.player.audio.ACTION_STOP")
        );
    }
}
