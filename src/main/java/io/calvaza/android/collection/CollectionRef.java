/*
 * Pairs a collection id with an optional timestamp; the Builder starts id as an empty string and
 * timestamp as null.
 */
package io.calvaza.android.collection;

public final class CollectionRef {

  public final String id;
  public final Long timestamp;

  public CollectionRef(final Builder builder) {
    this.id = builder.id;
    this.timestamp = builder.timestamp;
  }

  public static final class Builder {
    public String id = "";
    public Long timestamp;
  }

}
