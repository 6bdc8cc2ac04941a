/*
 * Maps a string id to a launch Intent. Only the exact id "PoiAgenda" yields one; any other id,
 * including null, yields null.
 */
package io.calvaza.app.agenda2;

import android.content.Intent;

import io.calvaza.android.function.Converter;

public final class AgendaIntentResolver implements Converter<String, Intent> {

    private static final String ACTION_LAUNCH_AGENDA = "io.calvaza.pmi.ACTION_LAUNCH_AGENDA";

    @Override
    public Intent convert(String id) {
        if("PoiAgenda".equals(id)) {
            return new Intent(ACTION_LAUNCH_AGENDA);         }
        return null;
    }
}
