// Stand-in for the account SDK's UwsClientTitleObserver: applies a page's title and status bar text colour to the screen, and again when the page comes back.
package com.platform.usercenter.uws.view.observer;

import android.app.Activity;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.platform.usercenter.uws.data.event.UwsJSSetClientTitleEvent;
import com.platform.usercenter.uws.util.UwsTranslucentBarUtil;

public class UwsClientTitleObserver {

    private final WebExtFragment fragment;
    private final int toolBarType;
    private UwsJSSetClientTitleEvent lastEvent;

    /**
     * @param toolBarType the page's toolbar type (1, 2 or 3)
     */
    public UwsClientTitleObserver(WebExtFragment fragment, int toolBarType) {
        this.fragment = fragment;
        this.toolBarType = toolBarType;
    }

    public void setClientTitleEvent(UwsJSSetClientTitleEvent event) {
        lastEvent = event;
        apply(event, true);
    }

    /**
     * Applies the last event's status bar colour again.
     */
    public void setLastStatusBarEvent() {
        apply(lastEvent, false);
    }

    private void apply(UwsJSSetClientTitleEvent event, boolean withTitle) {
        Activity activity = fragment.getActivity();
        if (event == null || activity == null) {
            return;
        }
        if (withTitle && event.title != null) {
            activity.setTitle(event.title);
        }
        if (event.statusBarTextLight != null) {
            UwsTranslucentBarUtil.setStatusBarTextColor(activity.getWindow(), event.statusBarTextLight);
        }
    }
}
