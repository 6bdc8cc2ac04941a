package io.calvaza.android.rulesengine.engine.constants;

import java.io.Serializable;

/**
 * Where a notification of the js rules belongs, by the rules' own key (e.g. "event").
 */
public final class NotificationContext implements Serializable {

    private final String jsKey;

    private NotificationContext(Builder builder) {
        jsKey = builder.context;
    }

    public String getJsKey() {
        return jsKey;
    }

    public static final class Builder {

        public String context;

        public NotificationContext build() {
            return new NotificationContext(this);
        }
    }
}
