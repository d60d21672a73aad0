// Stand-in for the web view extension SDK's RouterData: a route the extension is about to open.
package com.heytap.webview.extension.activity;

import android.net.Uri;
import android.os.Bundle;

/**
 * The page and its extras that a route opens.
 */
public class RouterData {

    private final Uri uri;
    private final Bundle ext;

    public RouterData(Uri uri, Bundle ext) {
        this.uri = uri;
        this.ext = ext;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExt() {
        return ext;
    }
}
