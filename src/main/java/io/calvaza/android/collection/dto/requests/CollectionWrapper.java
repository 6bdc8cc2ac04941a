package io.calvaza.android.collection.dto.requests;

import com.google.a.a.c_2;

import java.util.List;

public final class CollectionWrapper {
  @c_2(a = "idCollection")
  private String idCollection;

  @c_2(a = "calvazaObjects")
  private List<ObjectItem> objects;

  // The byte parameter is ignored; it only sets this constructor apart from the private one.
  public CollectionWrapper(final Builder builder, final byte ignored) {
    this(builder);
  }

  /**
   * Keeps the builder's list itself, not a copy, so later edits to that list show here.
   */
  private CollectionWrapper(final Builder builder) {
    this.idCollection = builder.idCollection;
    this.objects = builder.objects;
  }

  public static final class Builder {
    /**
     * idCollection defaults to empty; objects stays null unless set.
     */
    public String idCollection = "";
    public List<ObjectItem> objects;

    public final CollectionWrapper build() {
      return new CollectionWrapper(this, (byte) 0);
    }
  }

}
