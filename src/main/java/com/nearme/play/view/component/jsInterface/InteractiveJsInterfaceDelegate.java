/*
 * Serves the JavaScript calls a rank or game web page makes on native code: reading the current
 * user's id and region, opening rank pages, routing user-centre links, sending stat events, and
 * requesting or updating rank data. Each rank call parses its JSON string into a request object
 * and then splits by process. In the main process it goes to the GameRecordPresenter from the
 * instance ServiceLocator; in any other process it goes to the PlaybackCallback singleton from
 * app.service.ServiceLocator. A failed parse in rankInfoReq or userInRankInfoReq is answered by
 * calling a page function with code 2. The context and web view given at construction are
 * protected, so subclasses share them.
 */
package com.nearme.play.view.component.jsInterface;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.battle.WebViewHost;
import app.convert.TransferUtil;
import app.instance.ServiceLocator;
import app.stat2.StatAgent;
import app.stat2.StatManager;
import app.util.JsonUtils;
import app.util.ProcessInfo;
import app.util.UrlUtils;

import com.nearme.play.common.model.data.json.JsonUploadRank;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonOpenRankDetailsPage;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonRankInfoReq;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonRankInfoRsp;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonStatData;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUserInRankInfoReq;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUserInRankInfoRsp;
import com.nearme.play.module.others.rank.RankActivityV2;
import com.nearme.play.module.others.rank.RankDetailActivity;
import com.nearme.play.view.component.IInteractiveWebView;
import com.oplus.play.standalone.stat.constant.StatConstant;

import game.contract.GameRecordPresenter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import playback.PlaybackCallback;

import log.Logger2;

public class InteractiveJsInterfaceDelegate implements IInteractiveJsInterface {

    /**
     * Prefix that route() requires before it opens a user page; route also strips this prefix plus
     * "?" to get the query text.
     */
    public static final String OAPS_URL_UCENTER = "oaps://qg/ucenter";
    /**
     * The host. getRegion, getUserUid, setBackBtnVisible and setGameToolbarVisible branch on its
     * runtime type, and activities are started from it.
     */
    protected Context mContext;
    /**
     * Supplies the package name for openRankPage and updateGameRank and receives the error
     * replies; every method that uses it checks it for null first.
     */
    protected IInteractiveWebView mInteractiveWebView;

    public InteractiveJsInterfaceDelegate(Context context, IInteractiveWebView interactiveWebView) {
        mContext = context;
        mInteractiveWebView = interactiveWebView;
    }

    @Override
    @JavascriptInterface
    public void gameRankNumberReq() {
        // Same process split as the rank requests: the main process refreshes the presenter, any
        // other process calls release on PlaybackCallback. Exceptions on that path are logged and
        // swallowed.
        if (ProcessInfo.isMainProcess()) {
            ServiceLocator.getInstance(GameRecordPresenter.class).refresh();
        } else {
            try {
                app.service.ServiceLocator
                        .getSingleton(PlaybackCallback.class)
                        .release();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.e("INTERACTIVE_WEBVIEW", "gameRankNumberReq err=" + e.getMessage());
            }
        }
    }

    @Override
    @JavascriptInterface
    public String getRegion() {
        // Only a RankActivityV2 host has a current user; any other host gets an empty string
        // rather than null.
        if (mContext instanceof RankActivityV2) {
            return ((RankActivityV2) mContext).getCurrentUser().getLocation();
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public String getUserUid() {
        if (mContext instanceof RankActivityV2) {
            return ((RankActivityV2) mContext).getCurrentUser().getId();
        }
        return "";
    }

    /**
     * No type is matched here, so every call is logged as unknown and answered with an empty
     * string. The method is public and not final, so a subclass can override it.
     */
    public String handleCallNativeApiSub(String type, Map<String, String> jsonMap) {
        Logger2.d("INTERACTIVE_WEBVIEW",
                "handleCallNativeApiSub type:" + type + ", jsonMap=" + jsonMap);

        Logger2.d("INTERACTIVE_WEBVIEW", "handleCallNativeApiSub unknown type:" + type);
        return "";
    }

    @Override
    @JavascriptInterface
    public void openRankDetailsPage(String jsonStr) {
        JsonOpenRankDetailsPage jsonOpenRankDetailsPage =
                JsonUtils.fromJson(jsonStr, JsonOpenRankDetailsPage.class);
        // A null parse result opens nothing, and the page gets no reply.
        if (jsonOpenRankDetailsPage != null) {
            RankDetailActivity.start(mContext, jsonOpenRankDetailsPage.pkgName);
        }
    }

    @Override
    @JavascriptInterface
    public void openRankPage() {
        // With no web view, or a web view without a package name, nothing happens; otherwise a
        // click stat with type "1" is sent before the detail page for that package opens.
        if (mInteractiveWebView == null) {
            return;
        }

        if (mInteractiveWebView.getPkgName() != null) {
            StatManager.getInstance()
                    .createTypedEvent(
                            StatConstant.StatEvent.DIALOG_CLICK_RANK_LIST,
                            StatManager.getEventType(true))
                    .add("type", "1")
                    .send();
            RankDetailActivity.start(mContext, this.mInteractiveWebView.getPkgName());
        }
    }

    @Override
    @JavascriptInterface
    public void rankInfoReq(String jsonStr) {
        final JsonRankInfoReq jsonRankInfoReq =
                JsonUtils.fromJson(jsonStr, JsonRankInfoReq.class);
        // The raw string is logged after parsing, so it is recorded even when parsing fails.
        Logger2.i("INTERACTIVE_WEBVIEW", "rankInfoReq input json: " + jsonStr);
        if (jsonRankInfoReq != null) {
            // All seven request fields go through unchanged, including the page's callback name;
            // the reply is left to the receiver.
            if (ProcessInfo.isMainProcess()) {
                ServiceLocator.getInstance(GameRecordPresenter.class)
                        .saveGameRecord(jsonRankInfoReq.getPkgName(), jsonRankInfoReq.getRankId(),
                                jsonRankInfoReq.getStart(), jsonRankInfoReq.getSize(),
                                jsonRankInfoReq.getRegion(), jsonRankInfoReq.getTimeStamp(),
                                jsonRankInfoReq.getCallback());
            } else {
                // A failure on this path is only logged, so the page receives no response for this
                // request.
                try {
                    app.service.ServiceLocator
                            .getSingleton(PlaybackCallback.class)
                            .prepare(jsonRankInfoReq.getPkgName(), jsonRankInfoReq.getRankId(),
                                    jsonRankInfoReq.getStart(), jsonRankInfoReq.getSize(),
                                    jsonRankInfoReq.getRegion(), jsonRankInfoReq.getTimeStamp(),
                                    jsonRankInfoReq.getCallback());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.e("INTERACTIVE_WEBVIEW", "rankInfoReq err=" + e.getMessage());
                }
            }
        } else {
            // A null parse is reported by evaluating javascript:rankInfoRsp(...) with the
            // serialized response carrying code 2; with no web view the error is dropped.
            JsonRankInfoRsp rankInfoRsp = new JsonRankInfoRsp();
            rankInfoRsp.setCode(2); // param error
            String jsonResult = JsonUtils.toJson(rankInfoRsp);
            if (mInteractiveWebView != null) {
                mInteractiveWebView.sendJS("javascript:rankInfoRsp(" + jsonResult + ")");
            }
        }
    }

    @Override
    @JavascriptInterface
    public void route(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // The argument is a JSON object, not a bare URL, and its "url" field replaces it.
                // getString throws if that field is missing; the catch below absorbs this along
                // with any parse error.
                url = new JSONObject(url).getString("url");
                if (url != null && url.startsWith(OAPS_URL_UCENTER)) {
                    String urlParams = url.replace(OAPS_URL_UCENTER + "?", "");
                    HashMap<String, String> params = UrlUtils.parseParams(urlParams);
                    if (params.containsKey("uid")) {
                        TransferUtil.openPageWithTitle(mContext, params.get("uid"), url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @JavascriptInterface
    public boolean setBackBtnVisible(boolean visible) {
        // The result depends only on whether the host is a WebViewHost; the flag does not change
        // it.
        if (mContext instanceof WebViewHost) {
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void setGameToolbarVisible(boolean visible) {
        // The flag goes to setScrollEnabled on a WebViewHost host; any other host ignores the
        // call.
        if (mContext instanceof WebViewHost) {
            ((WebViewHost) mContext).setScrollEnabled(visible);
        }
    }

    @Override
    @JavascriptInterface
    public void statSend(String data) {
        // A null parse sends nothing. Otherwise one raw event is built from the category and name,
        // each map entry is added as a field, and send runs once; a map with two entries gives one
        // event with two extra fields.
        JsonStatData statData = JsonUtils.fromJson(data, JsonStatData.class);
        if (statData != null) {
            StatAgent agent =
                    StatManager.getInstance()
                            .createRawEvent(
                                    statData.category,
                                    statData.name,
                                    StatManager.getEventType(true));
            if (statData.map != null) {
                Iterator it = statData.map.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    agent.add(key, statData.map.get(key));
                }
            }
            agent.send();
        }
    }

    @Override
    @JavascriptInterface
    public void updateGameRank(String jsonStr) {
        JsonUploadRank jsonUploadRank =
                JsonUtils.fromJson(jsonStr, JsonUploadRank.class);
        // The package name comes from the web view, not the JSON; only the score is read from the
        // request. A missing package name returns silently, while a null parse or a missing web
        // view logs a warning.
        if (jsonUploadRank != null && mInteractiveWebView != null) {
            if (mInteractiveWebView.getPkgName() != null) {
                String pkgName = mInteractiveWebView.getPkgName();
                int score = jsonUploadRank.getScore();
                // Main process calls updateRank; any other process passes the same package and
                // score to setVolume, and a failure there is only logged.
                if (ProcessInfo.isMainProcess()) {
                    ServiceLocator.getInstance(GameRecordPresenter.class).updateRank(pkgName, score);
                } else {
                    try {
                        app.service.ServiceLocator
                                .getSingleton(PlaybackCallback.class)
                                .setVolume(pkgName, score);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.e("INTERACTIVE_WEBVIEW",
                                "updateGameRank error:" + e.getMessage());
                    }
                }
            }
        } else {
            Logger2.w("INTERACTIVE_WEBVIEW", "updateGameRank param format error");
        }
    }

    @Override
    @JavascriptInterface
    public void userInRankInfoReq(String jsonStr) {
        final JsonUserInRankInfoReq jsonUserInRankInfoReq =
                JsonUtils.fromJson(jsonStr, JsonUserInRankInfoReq.class);
        // Logs the parsed object, not the raw string, so a failed parse logs null.
        Logger2.i("INTERACTIVE_WEBVIEW",
                "userInRankInfoReq input json: " + jsonUserInRankInfoReq);
        if (jsonUserInRankInfoReq != null) {
            // The six request fields go through unchanged, including the callback name the page
            // expects to be answered on.
            if (ProcessInfo.isMainProcess()) {
                ServiceLocator.getInstance(GameRecordPresenter.class)
                        .saveCloudRecord(jsonUserInRankInfoReq.getPkgName(),
                                jsonUserInRankInfoReq.getRankId(),
                                jsonUserInRankInfoReq.getUid(),
                                jsonUserInRankInfoReq.getRegion(),
                                jsonUserInRankInfoReq.getTimeStamp(),
                                jsonUserInRankInfoReq.getCallback());
            } else {
                try {
                    app.service.ServiceLocator
                            .getSingleton(PlaybackCallback.class)
                            .updateMetadata(jsonUserInRankInfoReq.getPkgName(),
                                    jsonUserInRankInfoReq.getRankId(),
                                    jsonUserInRankInfoReq.getUid(),
                                    jsonUserInRankInfoReq.getRegion(),
                                    jsonUserInRankInfoReq.getTimeStamp(),
                                    jsonUserInRankInfoReq.getCallback());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.e("INTERACTIVE_WEBVIEW", "userInRankInfoReq err=" + e.getMessage());
                }
            }
        } else {
            // Mirrors rankInfoReq: a null parse is answered through
            // javascript:userInRankInfoRsp(...) with code 2, or dropped when there is no web view.
            JsonUserInRankInfoRsp userInRankInfoRsp = new JsonUserInRankInfoRsp();
            userInRankInfoRsp.setCode(2); // param error
            String jsonResult = JsonUtils.toJson(userInRankInfoRsp);
            if (mInteractiveWebView != null) {
                mInteractiveWebView.sendJS("javascript:userInRankInfoRsp(" + jsonResult + ")");
            }
        }
    }
}
