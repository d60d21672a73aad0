package app.jsbridge;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.util.Md5Util;
import app.hybridutils.UrlUtils;

/**
 * Verifies a loaded page body against the md5 query parameter of its URL. Subclasses decide how to
 * report the outcome.
 */
public abstract class WebHtmlChecker {

    private boolean enabled = false;

    public void setEnabled(boolean bEnabled) {
        this.enabled = bEnabled;
    }

    // Compares the MD5 of the page body with the "md5" parameter of the URL
    @JavascriptInterface
    public void checkHtml(String url, String jsonData) {
        // With no md5 parameter, nothing is checked or reported.
        String hash = UrlUtils.parseQuery(url).get("md5");
        if (!TextUtils.isEmpty(hash)) {
            String errorCode;
            if (jsonData != null) {
                // Normalizes the body before hashing: &nbsp; becomes a space and line breaks are
                // removed. The hash must be computed the same way.
                jsonData = jsonData.replace("&nbsp;", " ").replaceAll("\r|\n", "");
                if (hash.equals(Md5Util.md5(jsonData))) {
                    errorCode = "WEB_EXCEPTION_NOERROR";
                } else {
                    errorCode = "WEB_EXCEPTION_BODYCHANGED";
                }
            } else {
                errorCode = "WEB_EXCEPTION_NOBODY";
            }
            // The enabled flag is passed on so the reporter can decide what to do.
            reportCheckResult(url, errorCode, hash, enabled);
        }
    }

    public abstract void reportCheckResult(String url, String errorCode, String hash, boolean allowed);
}
