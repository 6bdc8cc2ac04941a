/*
 * Supplies MediaPlayer instances that are already set up to play the bundled default_sound raw
 * resource.
 */
package io.calvaza.android.rulesengine.media;

import android.content.Context;
import android.media.MediaPlayer;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.rulesengine.R;

public final class MediaPlayerSupplier implements Supplier<MediaPlayer> {

  private final Context context;

  public MediaPlayerSupplier(final Context context) {
    this.context = context;
  }

  @Override
  public MediaPlayer get() {
    // Each call creates a new player, which the caller must release. MediaPlayer.create returns
    // null if the resource cannot be loaded.
    return MediaPlayer.create(this.context, R.raw.default_sound);
  }
}
