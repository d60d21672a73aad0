// Stand-in for the TBL web view SDK's WebSettings: the platform WebSettings under the TBL name.
package com.heytap.tbl.webkit;

/**
 * Settings of a TBL {@link WebView}; {@link WebView#getSettings()} gives them wrapped around the
 * platform's.
 */
public abstract class WebSettings extends android.webkit.WebSettings {
}
