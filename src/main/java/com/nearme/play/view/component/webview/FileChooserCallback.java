package com.nearme.play.view.component.webview;

import android.net.Uri;

/**
 * The page's callback for a file or camera chooser; it gets the chosen content, or null when
 * nothing was chosen.
 */
public interface FileChooserCallback extends RetryClickListener {

    void onResult(Uri uri);
}
