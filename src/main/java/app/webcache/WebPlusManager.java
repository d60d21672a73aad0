/*
 * Fetches a URL synchronously through a NetEngine, then lets an EncryptedContentDecoder rewrite
 * the body. Either dependency may be null: without the engine fetch returns null, and without the
 * decoder the raw response is returned.
 */
package app.webcache;

import java.util.Map;

import log.Logger2;

public class WebPlusManager {
  private final EncryptedContentDecoder handler;
  private final NetEngine requestor;
  private static final String TAG = "wp.c";

  public WebPlusManager(
      NetEngine networkEngine,
      EncryptedContentDecoder encryptedContentDecoder) {
    this.requestor = networkEngine;
    this.handler = encryptedContentDecoder;
    // A null engine is only logged, not rejected, so construction always succeeds.
    if (null == networkEngine) {
      Logger2.error(TAG, "WebPlusManager not init or CacheManager is null!!!");
    }
  }

  public WebResponse fetch(String url, Map<String, String> requestHeaders) {
    if (null != this.requestor) {
      WebResponse result
          = this.requestor.requestSync(url, requestHeaders);
      if (null != this.handler) {
        handler.decryptIfEncrypted(result, url);
      }
      return result;
    }
    return null;
  }
}
