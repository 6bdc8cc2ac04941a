/*
 * One object entry for a collection update, pairing a pid with its creation time;
 * CollectionWrapper's Builder holds a list of these.
 */
package io.calvaza.android.collection.dto.requests;

import com.google.a.a.c_2;

public final class ObjectItem {

  @c_2(a = "pid")
  private final String pid;
  @c_2(a = "creationDate")
  private Long creationDate;

  public ObjectItem(final String pid, final Long creationDate) {
    this.pid = pid;
    this.creationDate = creationDate;
  }

}
