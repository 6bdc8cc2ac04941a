/*
 * Wraps the media list parsed from a JSON string in a Bundle under the key "medias". The bundle
 * comes from the supplier, and each call asks it for one.
 */
package io.calvaza.android.rulesengine.engine.convert;

import android.os.Bundle;

import io.calvaza.android.function.Converter;
import io.calvaza.android.function.Supplier;
import io.calvaza.android.rulesengine.engine.model.Media;

import java.util.ArrayList;

public final class MediaBundleConverter implements Converter<String, Bundle> {

  private final Converter<String, ArrayList<Media>> mediaConverter;

  private final Supplier<Bundle> bundleSupplier;

  public MediaBundleConverter(final Converter<String, ArrayList<Media>> mediaConverter, final Supplier<Bundle> bundleSupplier) {
    this.mediaConverter = mediaConverter;
    this.bundleSupplier = bundleSupplier;
  }

  @Override
  public Bundle convert(final String input) {
    final Bundle bundle = this.bundleSupplier.get();
    final ArrayList<Media> list = this.mediaConverter.convert(input);
    // ArrayList is Serializable, so the whole list, possibly empty, is stored as one value.
    bundle.putSerializable("medias", list);
    return bundle;
  }
}
