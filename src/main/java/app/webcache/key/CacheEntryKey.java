/*
 * Identifies a cached request by url, method and content, and carries ETag and Last-Modified
 * values alongside. equals and hashCode both use url, method and content; the ETag and
 * Last-Modified fields play no part in identity.
 */
package app.webcache.key;

import android.text.TextUtils;

public class CacheEntryKey {
  private String content;
  private boolean contentLoaded;
  private String etag;
  private String lastModified;
  public String method;
  public String url;

  public CacheEntryKey(String url, String method) {
    this.url = url;
    this.method = method;
  }

  public String getContent() {
    return this.content;
  }

  public String getEtag() {
    return this.etag;
  }

  public String getLastModified() {
    return this.lastModified;
  }

  /**
   * Also marks the content as loaded, even when the value set is null.
   */
  public void setContent(String content) {
    this.contentLoaded = true;
    this.content = content;
  }

  public void setEtag(String etag) {
    this.etag = etag;
  }

  @Override
  public boolean equals(Object obj) {
    // Keys are equal only when this key's content is non-null and equals the other's, this key's
    // url and method are non-empty, and both match the other's; with null content on this side the
    // result is false.
    boolean contentEquals = false;
    if (!(obj instanceof CacheEntryKey)) {
      return false;
    }
    CacheEntryKey other = (CacheEntryKey) obj;
    if (this.content != null) {
      contentEquals = this.content.equals(other.content);
    }
    if (TextUtils.isEmpty(this.url) || TextUtils.isEmpty(this.method)) {
      return false;
    }
    if (this.url.equals(other.url) && this.method.equals(other.method) && contentEquals) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Usual 31-multiplier combination with null counted as 0; e.g. with only method "GET" set, the
    // result is 31 times "GET".hashCode(), and with all three null it is 0.
    int result = this.url != null ? this.url.hashCode() : 0;
    result = 31 * result + (this.method != null ? this.method.hashCode() : 0);
    result = 31 * result + (this.content != null ? this.content.hashCode() : 0);
    return result;
  }

  public void setLastModified(String lastModified) {
    this.lastModified = lastModified;
  }
}
