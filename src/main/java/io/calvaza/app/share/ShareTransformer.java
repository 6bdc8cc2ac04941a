/*
 * Builds a local share URI by appending the id to a fixed prefix, with no encoding of the id.
 */
package io.calvaza.app.share;

import io.calvaza.app.transform.Transformer;

public final class ShareTransformer implements Transformer
{
  @Override
  public String transform(final String data)
  {
    return "calvaza://local/poi:share?id=" + data;
  }
}
