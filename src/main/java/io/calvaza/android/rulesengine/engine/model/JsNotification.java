/*
 * Notification record assembled through its Builder, started with jsNotification(), filled with
 * the with-methods and finished with build(). The constructor copies the builder's current values,
 * so one builder can produce several notifications and later builder changes do not alter
 * notifications already built. Unset timestamp and id are 0, and unset type and tourId are null.
 */
package io.calvaza.android.rulesengine.engine.model;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.constants.NotificationType;

public final class JsNotification {

    private final NotificationType type;
    private final NotificationContext context;
    private final NotificationParams params;
    private final long timestamp;
    private final String tourId;
    private long id;

    private JsNotification(Builder builder) {
        type = builder.type;
        context = builder.context;
        // Missing params are replaced by an empty NotificationParams whose poiId and rawParams are
        // null, so getParams never returns null.
        params = builder.params == null ? NotificationParams.Builder.notificationParams().build() : builder.params;
        timestamp = builder.timestamp;
        tourId = builder.tourId;
        id = builder.id;
    }

    public NotificationType getType() {
        return type;
    }

    public NotificationContext getContext() {
        return context;
    }

    public NotificationParams getParams() {
        return params;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTourId() {
        return tourId;
    }

    public long getId() {
        return id;
    }

    public static final class Builder {
        private NotificationType type;
        /**
         * Defaults to a freshly built NotificationContext; withContext(null) still passes null
         * through because the constructor does not check it.
         */
        private NotificationContext context = new NotificationContext.Builder().build();
        private NotificationParams params;
        private long timestamp;
        private String tourId;
        private long id;

        public static Builder jsNotification() {
            return new Builder();
        }

        public Builder withTourId(String tourId) {
            this.tourId = tourId;
            return this;
        }

        /**
         * The id is stored as given; nothing here assigns it or checks that it is unique.
         */
        public Builder withId(long id) {
            this.id = id;
            return this;
        }


        public Builder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }


        public Builder withType(NotificationType type) {
            this.type = type;
            return this;
        }


        public Builder withContext(NotificationContext context) {
            this.context = context;
            return this;
        }


        public Builder withParams(NotificationParams params) {
            this.params = params;
            return this;
        }


        public JsNotification build() {
            return new JsNotification(this);
        }
    }

}
