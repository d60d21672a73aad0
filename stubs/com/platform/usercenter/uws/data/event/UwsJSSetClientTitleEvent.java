// Stand-in for the account SDK's UwsJSSetClientTitleEvent: a page's request to set the screen's title and status bar text colour.
package com.platform.usercenter.uws.data.event;

import android.webkit.WebView;

import org.json.JSONObject;

public class UwsJSSetClientTitleEvent {

    public String title;
    /** Whether the status bar text should be light; null leaves it. */
    public Boolean statusBarTextLight;

    /**
     * Reads the request's "title" and "statusBarTextLight".
     */
    public static UwsJSSetClientTitleEvent parseJSONObject2Entity(WebView webView, JSONObject json) {
        UwsJSSetClientTitleEvent event = new UwsJSSetClientTitleEvent();
        if (json != null) {
            event.title = json.optString("title", null);
            if (json.has("statusBarTextLight")) {
                event.statusBarTextLight = json.optBoolean("statusBarTextLight");
            }
        }
        return event;
    }
}
