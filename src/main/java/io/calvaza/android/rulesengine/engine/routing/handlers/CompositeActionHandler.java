/*
 * Combines several ActionRouters into one. Each interface method wraps its call in a lambda and
 * passes it to forEach, which applies it to every router in array order. Each router then writes
 * only its own extras to the same intent.
 */
package io.calvaza.android.rulesengine.engine.routing.handlers;

import android.content.Intent;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;
import io.calvaza.android.rulesengine.engine.routing.ActionRouter;

import java.util.Map;

/**
 * Hands every call to each router, in the array's order.
 */
public final class CompositeActionHandler implements ActionRouter {

    /**
     * Lets each method pass its call as a lambda, so the loop over the routers is written once.
     */
    private interface Call {
        void on(ActionRouter router);
    }

    /**
     * Stored as given. The array order is the order in which routers write to the intent.
     */
    private final ActionRouter[] routers;

    public CompositeActionHandler(ActionRouter[] routers) {
        this.routers = routers;
    }

    /**
     * Routers that put the same extra key on one intent overwrite each other, and the last router
     * in the array wins. An exception in one router stops the routers after it.
     */
    private void forEach(Call call) {
        for (ActionRouter router : routers) {
            call.on(router);
        }
    }

    @Override
    public void write(Intent intent, String tourId) {
        forEach(router -> router.write(intent, tourId));
    }

    @Override
    public void write(Intent intent, long notificationId) {
        forEach(router -> router.write(intent, notificationId));
    }

    @Override
    public void write(Intent intent, NotificationContext context) {
        forEach(router -> router.write(intent, context));
    }

    @Override
    public void write(Intent intent, NotificationParams params) {
        forEach(router -> router.write(intent, params));
    }

    @Override
    public void write(Intent intent, Map<String, String> params) {
        // Every router sees the whole params map. For example, ScreenActionHandler writes all of
        // it, while ContextActionHandler only reads "medias".
        forEach(router -> router.write(intent, params));
    }

    @Override
    public void writeNewStack(Intent intent) {
        forEach(router -> router.writeNewStack(intent));
    }

    @Override
    public void setFlag(Intent intent, boolean value) {
        forEach(router -> router.setFlag(intent, value));
    }

    @Override
    public void putExtra(Intent intent, String id) {
        forEach(router -> router.putExtra(intent, id));
    }

    @Override
    public void putBundle(Intent intent, String medias) {
        forEach(router -> router.putBundle(intent, medias));
    }
}
