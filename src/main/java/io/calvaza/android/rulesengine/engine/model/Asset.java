package io.calvaza.android.rulesengine.engine.model;

/**
 * An asset related to a POI, e.g. its "audio/fr" track, as the js rules see it.
 */
public final class Asset {

    private final String pid;
    private final String usage;

    public Asset(String pid, String usage) {
        this.pid = pid;
        this.usage = usage;
    }
}
