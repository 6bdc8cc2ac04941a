/*
 * An immutable collection snapshot copied field by field from a public Builder, whose name,
 * description and tag start as empty strings while id stays null and creationDate zero until set.
 */
package io.calvaza.android.collection;

public final class CollectionData {
  public final String name;
  public final String description;
  public final String tag;
  public final long creationDate;
  public final String id;

  public CollectionData(final Builder builder) {
    this.name = builder.name;
    this.description = builder.description;
    this.tag = builder.tag;
    this.creationDate = builder.creationDate;
    this.id = builder.id;
  }

  public static final class Builder {
    public String id;
    public long creationDate;
    public String name = "";
    public String description = "";
    public String tag = "";
  }
}
