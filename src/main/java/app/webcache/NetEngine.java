/*
 * Network abstraction: a blocking request that returns a WebResponse, plus a host allowlist check.
 */
package app.webcache;

import java.util.Map;

public interface NetEngine {
  public WebResponse requestSync(String url, Map<String, String> requestHeaders);

  public boolean isInSafeHostWhiteList(String host);
}
