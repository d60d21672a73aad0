/*
 * Fills a WebContentUiParams from the JSON the web view extracted from a URL, plus the URL's "ot"
 * query parameter.
 */
package com.nearme.play.view.component.webview;

import android.text.TextUtils;

import app.convert.StringUtils;

import com.nearme.play.view.component.webview.nativeapi.JSONHelper;

import org.json.JSONObject;

public class H5WebViewUtils {

    public static void prepareUrl(WebContentUiParams mUiParams, final JSONObject jsonObject, String url) {
        int transulcent = JSONHelper.getUseActionbarTranslucent(jsonObject);
        int showActionbar = JSONHelper.getShowActionbar(jsonObject);
        float alpha = JSONHelper.getActionbarAlpha(jsonObject);
        int useWebTitle = JSONHelper.getUseH5Title(jsonObject);
        int loadingStyle = JSONHelper.getLoadingStyle(jsonObject);
        int fullscreen = JSONHelper.getStatusBarHeight(jsonObject);
        String ot = StringUtils.getQueryParam(url, "ot");
        boolean compkeyboard = JSONHelper.getBoolean(jsonObject, "comp_keyboard");
        int flatColor = JSONHelper.getFlatColor(jsonObject);
        int softColor = JSONHelper.getSoftColor(jsonObject);
        // For each integer flag, -1 leaves the current value in place, 1 sets true and any other
        // value sets false; for example, transulcent 0 turns the translucent action bar off.
        if (-1 != transulcent) {
            mUiParams.actionbarTransulcentEnabled = (1 == transulcent);
        }
        if (-1 != showActionbar) {
            mUiParams.showActionbarEnabled = (1 == showActionbar);
        }
        if (-1 != alpha) {
            mUiParams.actionbarAlpha = alpha;
        }
        if (-1 != useWebTitle) {
            mUiParams.useH5Title = (1 == useWebTitle);
        }
        // Unlike the other fields, loadingStyle is always overwritten: -1 falls back to 2, which
        // BaseWebFragment shows as an animated progress bar.
        int defaultLoadingStyle = 2;
        if (-1 != loadingStyle) {
            mUiParams.loadingStyle = loadingStyle;
        } else {
            mUiParams.loadingStyle = defaultLoadingStyle;
        }

        // An "ot" of "0" enables portrait and any other non-empty value disables it; a missing or
        // empty parameter leaves it unchanged.
        if (!TextUtils.isEmpty(ot)) {
            mUiParams.portraitEnable = "0".equals(ot);
        }
        // Always overwritten, whether or not the key was present.
        mUiParams.compKeyboard = compkeyboard;
        if (-1 != fullscreen) {
            mUiParams.setStatusBarHeight = (1 == fullscreen);
        }
        if (-1 != flatColor) {
            mUiParams.flatColor = flatColor;
        }
        if (-1 != softColor) {
            mUiParams.softColor = softColor;
        }
    }


}
