/*
 * Maps a NotificationType to the intent that opens it. Only DEFAULT has an intent, taken from the
 * RulesIntentSource.
 */
package io.calvaza.android.rulesengine.engine.convert;

import android.content.Intent;

import io.calvaza.android.function.Converter;
import io.calvaza.android.rulesengine.engine.constants.NotificationType;
import io.calvaza.android.rulesengine.engine.intent.RulesIntentSource;

public final class DefaultIntentConverter implements Converter<NotificationType, Intent> {

  private final RulesIntentSource source;

  public DefaultIntentConverter(final RulesIntentSource source) {
    this.source = source;
  }

  @Override
  public Intent convert(final NotificationType type) {
    if (type != null) {
      switch (type) {
        case DEFAULT:
          return this.source.defaultIntent();
      }
    }
    // A null type, and any type other than DEFAULT, has no intent and yields null.
    return null;
  }
}
