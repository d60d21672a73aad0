/*
 * Entry point for JSON calls coming from a page. It reads the type field and dispatches to one of
 * three helpers built from the same Activity: JumpApi for navigation, ToolApi for utilities and
 * UIApi for screen changes. Unknown types are ignored, and only support_statusbar_translucent gets
 * a non-null answer.
 */
package com.nearme.play.view.component.webview.nativeapi;

import android.app.Activity;
import android.text.TextUtils;

import com.nearme.play.view.component.webview.IWebViewContent;
import com.nearme.play.view.component.webview.WebContentUiParams;

import org.json.JSONObject;

public class NativeApi {

    private static final String SUPPORT_STATUSBAR_TRANSLUCENT = "support_statusbar_translucent";

    private final JumpApi mJumpApi;
    private final UIApi mUIApi;
    private final ToolApi mToolApi;

    public NativeApi(Activity activity, IWebViewContent webViewContent,
                     WebContentUiParams webContentUiParams) {
        mJumpApi = new JumpApi(activity);
        mUIApi = new UIApi(activity, webViewContent, webContentUiParams);
        mToolApi = new ToolApi(activity);
    }

    /**
     * 回调
     *
     * @param jsonObject
     * @return
     */
    public String callApi(JSONObject jsonObject) {
        String type = JSONHelper.getTypeStr(jsonObject);
        // A missing type arrives as an empty string and a null object as null; both return null
        // without dispatching.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        if ("jump_web".equals(type)) {
            mJumpApi.jumpWeb(jsonObject);
        } else if ("jump_by_url".equals(type)) {
            mJumpApi.jumpByOAPS(jsonObject);
        } else if ("tool_play_video".equals(type)) {
            mToolApi.playVideo(jsonObject);
        } else if ("tool_statistic".equals(type)) {
            mToolApi.statistic(jsonObject);
        } else if ("tool_stat_h5_exception".equals(type)) {
            mToolApi.statException();
        } else if (SUPPORT_STATUSBAR_TRANSLUCENT.equals(type)) {
            // The only branch whose value goes back to the page; ToolApi answers with the string
            // false.
            return mToolApi.supportStatusbarTranslucent();
        } else if ("close_page".equals(type)) {
            mUIApi.closePage();
        } else if ("dismiss_progerss".equals(type)) {
            mUIApi.dimissProgressbar();
        } else if ("progress_changed".equals(type)) {
            mUIApi.onProgressbarChanged(jsonObject);
        } else if ("receive_title".equals(type)) {
            mUIApi.onReceivedTitle(jsonObject);
        } else if ("show_loading".equals(type)) {
            mUIApi.showLoading();
        } else if ("hide_loading".equals(type)) {
            mUIApi.hideLoading();
        } else if ("page_error".equals(type)) {
            mUIApi.onPageError(jsonObject);
        } else if ("start_shake".equals(type)) {
            mUIApi.startShakeListener();
        } else if ("stop_shake".equals(type)) {
            mUIApi.stopShakeListener();
        }  else if ("open_filechooser".equals(type)) {
            mUIApi.onOpenFilechooser(jsonObject);
        }
        return null;
    }

    /**
     * Returns the instance the dispatcher uses rather than a new one.
     */
    public UIApi getUIApi() {
        return mUIApi;
    }
}
