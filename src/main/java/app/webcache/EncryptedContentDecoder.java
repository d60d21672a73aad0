/*
 * Rewrites a response body in place when the URL's file extension is html and its query carries
 * ec=1; every other URL leaves the response unchanged.
 */
package app.webcache;

import android.text.TextUtils;

import app.crypto.ByteInverter;
import urlutil.UrlUtils;

import java.util.HashMap;

public class EncryptedContentDecoder {
  public void decryptIfEncrypted(WebResponse res, String url) {
    String fileType = UrlUtils.getFileExtension(url);
    if (!TextUtils.isEmpty(fileType)
        && "html".equals(fileType)) {
      // "ec":"1"表示cp加密了内容
      HashMap<String, String> urlParams = UrlUtils.getQueryParams(url);
      if (null != urlParams && !urlParams.isEmpty()) {
        String ec = urlParams.get("ec");
        if (!TextUtils.isEmpty(ec) && "1".equals(ec)) {
          // Example: page.html?ec=1 has its body passed through ByteInverter.invert; a null or
          // empty result leaves the original body in place.
          byte[] decryption = ByteInverter.invert(res.getBody());
          if (decryption != null && decryption.length > 0) {
            res.setBody(decryption);
          }
        }
      }
    }
  }
}
