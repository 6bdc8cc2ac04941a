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

    private final ActionRouter[] routers;

    public CompositeActionHandler(ActionRouter[] routers) {
        this.routers = routers;
    }

    @Override
    public void write(Intent intent, String tourId) {
        for (ActionRouter router : routers) {
            router.write(intent, tourId);
        }
    }

    @Override
    public void write(Intent intent, long notificationId) {
        for (ActionRouter router : routers) {
            router.write(intent, notificationId);
        }
    }

    @Override
    public void write(Intent intent, NotificationContext context) {
        for (ActionRouter router : routers) {
            router.write(intent, context);
        }
    }

    @Override
    public void write(Intent intent, NotificationParams params) {
        for (ActionRouter router : routers) {
            router.write(intent, params);
        }
    }

    @Override
    public void write(Intent intent, Map<String, String> params) {
        for (ActionRouter router : routers) {
            router.write(intent, params);
        }
    }

    @Override
    public void writeNewStack(Intent intent) {
        for (ActionRouter router : routers) {
            router.writeNewStack(intent);
        }
    }

    @Override
    public void setFlag(Intent intent, boolean value) {
        for (ActionRouter router : routers) {
            router.setFlag(intent, value);
        }
    }

    @Override
    public void putExtra(Intent intent, String id) {
        for (ActionRouter router : routers) {
            router.putExtra(intent, id);
        }
    }

    @Override
    public void putBundle(Intent intent, String medias) {
        for (ActionRouter router : routers) {
            router.putBundle(intent, medias);
        }
    }
}
