/*
 * Holds a collection's name, description and tag, copied from a Builder where each starts as an
 * empty string; creationDate is copied as well but kept private.
 */
package io.calvaza.android.collection;

public final class CollectionSummary {
  public final String name;
  public final String description;
  public final String tag;
  private final Long creationDate;

  public CollectionSummary(final Builder builder) {
    this.name = builder.name;
    this.description = builder.description;
    this.tag = builder.tag;
    this.creationDate = builder.creationDate;
  }

  public static final class Builder {
    public String name = "";
    public String description = "";
    public String tag = "";
    public Long creationDate;
  }
}
