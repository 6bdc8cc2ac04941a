package io.calvaza.android.collection.dto.records;

public final class MediaRecord {

  public final String id;
  public final String name;
  public final Long creationDate;
  public final String mimeType;

  public MediaRecord(final MediaRecord.Builder builder) {
    this.id = builder.id;
    this.name = builder.name;
    this.creationDate = builder.creationDate;
    this.mimeType = builder.mimeType;
  }

  public static final class Builder {
    /**
     * Package-private, so only this package can set id; otherwise it stays null.
     */
    String id;
    public String name;
    public Long creationDate;
    /**
     * Falls back to the wildcard type that matches any media type.
     */
    public String mimeType = "*/*";

  }
}
