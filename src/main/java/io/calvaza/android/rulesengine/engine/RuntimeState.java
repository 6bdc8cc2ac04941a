package io.calvaza.android.rulesengine.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the scripts are loaded and started, and the event calls that wait for the start.
 */
public final class RuntimeState {

    public boolean initialized;

    public boolean started;

    public final List<String> pendingEvents = new ArrayList<>();
}
