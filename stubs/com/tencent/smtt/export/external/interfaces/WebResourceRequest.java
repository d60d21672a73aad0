// Stand-in for the X5 web view SDK's WebResourceRequest: a resource request of a web view.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();

    boolean isForMainFrame();
}
