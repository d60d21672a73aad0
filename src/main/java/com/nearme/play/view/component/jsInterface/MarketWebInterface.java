/*
 * Adds market-page JavaScript calls to H5WebViewJsInterface. onBack, report and request pass the
 * page's raw string to the H5WebFragment of an H5WebActivity host and do nothing for other hosts;
 * only request catches exceptions. The other calls answer from local state: login status as 1 or
 * 0, statistic parameters built once and then cached, and a coin count that native code sets.
 */
package com.nearme.play.view.component.jsInterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import app.util.JsonUtils;

import banner.ExtraInfo;

import com.nearme.play.module.others.web.H5WebActivity;
import com.nearme.play.view.component.Reloadable;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;

import account.UserSession;

import java.util.HashMap;
import java.util.Map;

import log.Logger2;

public class MarketWebInterface extends H5WebViewJsInterface {
    /**
     * Built on the first getStatParams call and reused afterwards, so later changes to the
     * pre-card info do not show up in it.
     */
    private String statParams;

    /**
     * Stays zero until setGoldCoins is called; the page reads it through getGoldCoins.
     */
    private long goldCoins;

    public MarketWebInterface(Context context, Reloadable wrapper) {
        super(context, wrapper);
    }

    @JavascriptInterface
    public void onBack(String param) {
        if (mContext instanceof H5WebActivity) {
            Logger2.i("MarketWebInterface", "onBack " + param);
            H5WebActivity activity = ((H5WebActivity) mContext);
            if (activity != null && activity.getH5WebFragment() != null) {
                activity.getH5WebFragment().parseCallbackParams(param);
            }
        }
    }

    @JavascriptInterface
    public void report(String param) {
        if (mContext instanceof H5WebActivity) {
            Logger2.i("MarketWebInterface", "report " + param);
            H5WebActivity activity = ((H5WebActivity) mContext);
            if (activity != null && activity.getH5WebFragment() != null) {
                activity.getH5WebFragment().reportCustomEvent(param);
            }
        }
    }

    @JavascriptInterface
    public void request(String param) {
        if (mContext instanceof H5WebActivity) {
            try {
                Logger2.i("MarketWebInterface", "request " + param);
                H5WebActivity activity = ((H5WebActivity) mContext);
                if (activity != null && activity.getH5WebFragment() != null) {
                    activity.getH5WebFragment().handleJsRequest(param);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public int getLoginStatus() {
        // Returns 1 when UserSession reports ready and 0 otherwise, since the page receives a
        // number rather than a boolean.
        return UserSession.isReady() ? 1 : 0;
    }

    @JavascriptInterface
    public String getStatParams() {
        if (statParams == null) {
            // Example: a pre-card name "home" and icon "p1" give pre_module_id=home and
            // pre_page_id=p1, plus three keys mapped to null; how those nulls are written is up to
            // JsonUtils.
            ExtraInfo extraInfo = PreCardTracker.getInstance().getPreCardInfo();
            Map<String, String> map = new HashMap<>();
            map.put("pre_module_id", extraInfo.getName());
            map.put("pre_page_id", extraInfo.getIcon());
            map.put("pre_card_id", null);
            map.put("pre_ods_id", null);
            map.put("pre_card_pos", null);
            statParams = JsonUtils.toJson(map);
        }
        return statParams;
    }


    @JavascriptInterface
    public long getGoldCoins() {
        return goldCoins;
    }

    public void setGoldCoins(long goldCoins) {
        this.goldCoins = goldCoins;
    }


}
