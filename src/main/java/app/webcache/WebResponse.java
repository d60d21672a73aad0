/*
 * Holds a response body plus headers, and derives cache age and content type from the headers each
 * time they are set.
 */
package app.webcache;

import java.util.Map;
import java.util.TreeMap;

import urlutil.UrlUtils;
import log.Logger2;

public class WebResponse {
  private String contentType;
  private byte[] body; // HTTP body（接口返回的具体内容）
  private long cacheAge;
  /**
   * Case-insensitive keys, so "Content-Type" and "content-type" reach the same entry.
   */
  private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

  public WebResponse(byte[] data, Map<String, String> headers) {
    this.body = data;
    setHeaders(headers);
  }

  public byte[] getBody() {
    return this.body;
  }

  public long getCacheAge() {
    return this.cacheAge;
  }

  public Map<String, String> getHeaders() {
    return this.headers;
  }

  public String getContentType() {
    return this.contentType;
  }

  public void setBody(byte[] body) {
    this.body = body;
  }

  /**
   * A null map keeps the previous headers and derived values; a non-null map, even an empty one,
   * replaces all headers and recomputes cache age and type.
   */
  public void setHeaders(Map<String, String> headers) {
    if (headers != null) {
      this.headers.clear();
      this.headers.putAll(headers);
      // Derived from the map passed in, not from the case-insensitive copy.
      cacheAge = UrlUtils.getCacheAge(headers);
      contentType = UrlUtils.getContentType(headers);
      Logger2.info(
          "WebViewData",
          "handle response header, type:" + contentType + ", cache age:" + cacheAge);
    }
  }
}
