/*
 * Turns a string map, such as one produced by ParamsMapConverter, into a JsNotification. It reads
 * the context, type and params entries, parses params with the injected converter and stamps the
 * current time from the supplier. It attaches the current tour id only when the context matcher
 * accepts the context. Missing keys reach the builders as null values, and a null map gives a null
 * notification.
 */
package io.calvaza.android.rulesengine.engine.convert;

import io.calvaza.android.function.ActivityMatcher;
import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.rulesengine.TourSource;
import io.calvaza.android.rulesengine.engine.constants.NotificationContext;
import io.calvaza.android.rulesengine.engine.constants.NotificationType;
import io.calvaza.android.rulesengine.engine.model.JsNotification;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;

import java.util.Map;

public final class JsNotificationConverter implements
    Converter<Map<String, String>, JsNotification> {

  private final Converter<String, NotificationParams> paramsConverter;

  private final TourSource tourSource;

  private final ActivityMatcher<NotificationContext> contextMatcher;

  /**
   * Injected rather than read from the clock, so tests can fix the timestamp.
   */
  private final Supplier<Long> timestampSupplier;

  public JsNotificationConverter(final Converter<String, NotificationParams> paramsConverter, final TourSource tourSource, final ActivityMatcher<NotificationContext> contextMatcher, final Supplier<Long> timestampSupplier) {
    this.paramsConverter = paramsConverter;
    this.tourSource = tourSource;
    this.contextMatcher = contextMatcher;
    this.timestampSupplier = timestampSupplier;
  }

  @Override
  public JsNotification convert(final Map<String, String> input) {
    if (input != null) {
      final NotificationContext.Builder contextBuilder = new NotificationContext.Builder();
      // A missing "context" key leaves the builder's field null, and the matcher below then sees a
      // context built from null.
      contextBuilder.context = input.get("context");
      final NotificationContext context = contextBuilder.build();

      final JsNotification.Builder notificationBuilder = JsNotification.Builder.jsNotification();
      // fromJsKey decides how an absent or unknown type string is handled.
      notificationBuilder.withType(NotificationType.fromJsKey(input.get("type")));
      notificationBuilder.withContext(context);
      notificationBuilder.withParams(this.paramsConverter.convert(input.get("params")));
      notificationBuilder.withTimestamp(this.timestampSupplier.get());
      // Only matching contexts tie the notification to a tour, so for every other context the tour
      // id stays unset.
      final boolean isContextual = this.contextMatcher.matches(context);
      if (isContextual) {
        notificationBuilder.withTourId(this.tourSource.tourId());
      }
      return notificationBuilder.build();
    }
    return null;
  }
}
