// Stand-in for the X5 web view SDK's IX5WebViewExtension: the extra calls an X5 core's web view takes.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

/**
 * Extension calls of the X5 core; a web view without the core has none.
 */
public interface IX5WebViewExtension {

    Object invokeMiscMethod(String method, Bundle data);
}
