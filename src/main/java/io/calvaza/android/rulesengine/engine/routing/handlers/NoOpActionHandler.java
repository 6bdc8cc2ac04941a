/*
 * Implements every ActionRouter method with an empty body. The class is not final, so a router can
 * extend it and override just the calls it cares about, and the other calls leave the intent
 * unchanged.
 */
package io.calvaza.android.rulesengine.engine.routing.handlers;

import android.content.Intent;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;
import io.calvaza.android.rulesengine.engine.routing.ActionRouter;

import java.util.Map;

/**
 * Writes nothing. The other routers extend it and write only their own part.
 */
public class NoOpActionHandler implements ActionRouter {

    @Override
    public void write(Intent intent, String tourId) {
    }

    @Override
    public void write(Intent intent, long notificationId) {
    }

    @Override
    public void write(Intent intent, NotificationContext context) {
    }

    @Override
    public void write(Intent intent, NotificationParams params) {
    }

    /**
     * Left empty here so that a subclass writes only the parameters it handles.
     */
    @Override
    public void write(Intent intent, Map<String, String> params) {
    }

    @Override
    public void writeNewStack(Intent intent) {
    }

    @Override
    public void setFlag(Intent intent, boolean value) {
    }

    @Override
    public void putExtra(Intent intent, String id) {
    }

    /**
     * The current media list is dropped unless a subclass, such as ContextActionHandler, overrides
     * this.
     */
    @Override
    public void putBundle(Intent intent, String medias) {
    }
}
