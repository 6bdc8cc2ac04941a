/*
 * An immutable record of one contribution's id, media URL, MIME type and creation time; build()
 * passes the Builder to the constructor, which copies all four fields, any of which stays null if
 * never set.
 */
package io.calvaza.android.collection.dto.records;

public final class ContributionRecord {

  public final String id;
  public final String mediaUrl;
  public final String mimeType;
  public final Long creationDate;

  public ContributionRecord(final Builder builder) {
    this.id = builder.id;
    this.mediaUrl = builder.mediaUrl;
    this.mimeType = builder.mimeType;
    this.creationDate = builder.creationDate;
  }

  public static final class Builder {
    public String id;
    public String mediaUrl;
    public String mimeType;
    public Long creationDate;

    public final ContributionRecord build() {
      return new ContributionRecord(this);
    }
  }
}
