package io.calvaza.app.share;

import android.net.Uri;

import io.calvaza.app.transform.ReversibleTransformer;

/**
 * Transforms an item identifier into Marker URIs.
 */
public final class MarkerUriTransformer implements ReversibleTransformer
{
  @Override
  public String transform(final String data)
  {
    return new Uri.Builder().scheme("calvaza").authority("default-marker.map").appendQueryParameter("pid", data).build().toString();
  }

  @Override
  public String reverse(final String data)
  {
    // Same layout as transform, with only the authority changed.
    return new Uri.Builder().scheme("calvaza").authority("focused-marker.map").appendQueryParameter("pid", data).build().toString();
  }
}
