/*
 * Body of createCollection, holding name, description, tag and creationDate, each tagged with a
 * c_2 key matching its field name. Callers fill the Builder's public fields and call build(),
 * which goes through the public two-argument constructor to the private one that copies them.
 * Builder fields left unset stay null.
 */
package io.calvaza.android.collection.dto.requests;

import com.google.a.a.c_2;

public final class CollectionRequest {

  @c_2(a = "name")
  private String name;

  @c_2(a = "description")
  private String description;

  @c_2(a = "tag")
  private String tag;

  @c_2(a = "creationDate")
  private Long creationDate;

  // The byte parameter is ignored; it only sets this constructor apart from the private one.
  public CollectionRequest(final Builder builder, final byte ignored) {
    this(builder);
  }

  private CollectionRequest(final Builder builder) {
    this.name = builder.name;
    this.description = builder.description;
    this.tag = builder.tag;
    this.creationDate = builder.creationDate;
  }

  public static final class Builder {
    public String name;
    public String description;
    public String tag;
    public Long creationDate;

    public final CollectionRequest build() {
      return new CollectionRequest(this, (byte) 0);
    }
  }

}
