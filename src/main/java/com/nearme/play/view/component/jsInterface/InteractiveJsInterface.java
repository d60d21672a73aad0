package com.nearme.play.view.component.jsInterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.nearme.play.account.auth.RealNameManager;
import com.nearme.play.feature.zenvaRio.ZenvaRioConfig;
import com.nearme.play.feature.zenvaRio.ZenvaRioManager;
import com.nearme.play.view.component.IInteractiveWebView;
import com.nearme.play.view.component.Reloadable;
import com.oplus.pay.opensdk.model.PayParameters;

import java.util.Map;

import app.net.request.QgNetworkClientUtil;
import app.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import gameview.GameControl;

import log.Logger2;

import pay.PayManager;

import listener.GameBaseListener;


/**
 * Bridges an interactive web view's JavaScript to native code. Most calls, including ranking,
 * stats, routing, region and uid lookups, are forwarded unchanged to an
 * InteractiveJsInterfaceDelegate built in the constructor. Real-name verification is handled here.
 * setZenvaRioManager registers this object as the manager's listener. showRealNameDialog stores a
 * JavaScript callback name. onRealNameResult then runs that callback on the view set through
 * setWebView, so both setters must be called before the flow can reach the page. The bridge also
 * builds request headers for the page and starts payments from a JSON order.
 */
public class InteractiveJsInterface extends BaseJsInterface implements IInteractiveJsInterface, ZenvaRioManager.RealNameResultListener {
    protected InteractiveJsInterfaceDelegate delegate;
    protected IInteractiveWebView mInteractiveWebView;
    /**
     * Name of the page's JavaScript function for real-name results; it is kept until a successful
     * result is delivered.
     */
    private String jsCallback;
    /**
     * Target for the real-name callback, set through setWebView, independent of the view passed to
     * the constructor.
     */
    private GameBaseListener webView;
    public InteractiveJsInterface(Context context) {
        super(context);
        // Without a web view, the delegate is built with null.
        delegate = new InteractiveJsInterfaceDelegate(mContext, null);
    }
    public InteractiveJsInterface(Context context, Reloadable webView) {
        super(context, webView);
        // The Reloadable must implement IInteractiveWebView, or this cast throws during
        // construction.
        mInteractiveWebView = (IInteractiveWebView) webView;
        delegate = new InteractiveJsInterfaceDelegate(mContext, mInteractiveWebView);
    }

    /**
     * Stays null until setZenvaRioManager runs; while it is null, showRealNameDialog returns at
     * once and checkRealName returns 0.
     */
    private ZenvaRioManager mZenvaRioManager;

    @Override
    @JavascriptInterface
    public boolean setBackBtnVisible(boolean value) {
        return delegate.setBackBtnVisible(value);
    }

    @Override
    @JavascriptInterface
    public void gameRankNumberReq() {
        delegate.gameRankNumberReq();
    }

    @Override
    @JavascriptInterface
    public void openRankPage() {
        delegate.openRankPage();
    }

    @Override
    @JavascriptInterface
    public void rankInfoReq(String data) {
        delegate.rankInfoReq(data);
    }

    @Override
    @JavascriptInterface
    public void statSend(String data) {
        delegate.statSend(data);
    }

    @Override
    @JavascriptInterface
    public void userInRankInfoReq(String data) {
        delegate.userInRankInfoReq(data);
    }

    @Override
    @JavascriptInterface
    public void openRankDetailsPage(String data) {
        delegate.openRankDetailsPage(data);
    }

    @Override
    @JavascriptInterface
    public void updateGameRank(String data) {
        delegate.updateGameRank(data);
    }

    @Override
    @JavascriptInterface
    public void route(String data) {
        delegate.route(data);
    }

    public void setZenvaRioManager(ZenvaRioManager manager) {
        mZenvaRioManager = manager;
        // Registering this object as listener routes the manager's real-name results into
        // onRealNameResult.
        manager.setRealNameListener(this);
    }

    public void setWebView(
        GameBaseListener webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void showRealNameDialog(String callback){
        if (mZenvaRioManager == null) {
            return;
        }
        // The callback is stored first so that a result, whether immediate or later from the
        // dialog, can reach the page.
        jsCallback = callback;
        mZenvaRioManager.updateRealNameStatus(true);
        // An auth bridge status of 0 is reported to the page straight away as success, with no
        // dialog. Any other status defers to the manager's dialog, whose result arrives through
        // the listener.
        if (RealNameManager.getInstance().getAuthBridge().getRealNameStatus() == 0){
            onRealNameResult(true);
        }else {
            mZenvaRioManager.showRealNameDialogIfNeed();
        }
    }

    @JavascriptInterface
    public int checkRealName() {
        // Returns 1 only when a manager and config exist, the game type is non-zero, and the
        // manager reports a real name; with game type 0 it returns 0 even if the user is verified.
        if (mZenvaRioManager == null) {
            return 0;
        } else {
            ZenvaRioConfig config = mZenvaRioManager.getConfig();
            if (config == null) {
                return 0;
            } else if (config.getGameType() == 0) {
                return 0;
            } else {
                return mZenvaRioManager.hasRealName() ? 1 : 0;
            }
        }
    }

    @Override
    public void onRealNameResult(boolean result) {
        Logger2.info("JsInterface", "onRealNameResultEvent jsCallback="+jsCallback + " webView="+webView + " result="+result);
        // Nothing is sent without both a stored callback and a target view.
        if (jsCallback != null && webView != null) {
            // Sends a script such as "javascript:onRN(1)" for callback "onRN" and result true.
            // GameControl uses sendJs and IInteractiveWebView uses sendJS; a view of any other
            // type receives nothing.
            if (webView instanceof GameControl) {
                ((GameControl)webView).sendJs("javascript:" + jsCallback + "(" + (result?1:0) + ")");
            } else if (webView instanceof IInteractiveWebView){
                ((IInteractiveWebView)webView).sendJS("javascript:" + jsCallback + "(" + (result?1:0) + ")");
            }
            // The callback is cleared only on success, so after a false result a later result is
            // still delivered to the same function.
            if (result) {
                jsCallback = null;
            }
        }
    }

    @JavascriptInterface
    public void setGameToolbarVisible(boolean visible) {
        delegate.setGameToolbarVisible(visible);
    }

    @JavascriptInterface
    public String getRequestHeader(int method, String url) {
        // Builds headers for the given method and URL with an empty third argument, and returns
        // them to the page as JSON.
        return JsonUtils.toJson(QgNetworkClientUtil.buildRequestHeaders(method, url, ""));
    }

    /**
     * 支付
     */
    @JavascriptInterface
    public void payPreOder(String params) {
        // Fields default to empty strings, and optString yields an empty string for missing keys.
        // If the JSON cannot be parsed, the error is printed and payment still starts with all
        // fields empty.
        String token = "";
        String prePayToken = "";
        String countryCode = "";
        String currencyCode = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            token = jsonObject.optString("token");
            prePayToken = jsonObject.optString("prePayToken");
            countryCode = jsonObject.optString("countryCode");
            currencyCode = jsonObject.optString("currencyCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PayParameters payParameters = new PayParameters();
        payParameters.mToken = token;
        payParameters.prePayToken = prePayToken;
        payParameters.mCountryCode = countryCode;
        // The page's currencyCode goes into the currency name field of PayParameters.
        payParameters.mCurrencyName = currencyCode;
        PayManager.INSTANCE.startPay(mContext, payParameters, false);
    }

    @Override
    @JavascriptInterface
    public String getRegion() {
        return delegate.getRegion();
    }

    @Override
    @JavascriptInterface
    public String getUserUid() {
        return delegate.getUserUid();
    }

    @Override
    public String handleCallNativeApiSub(String name, Map<String, String> json) {
        // Not exposed to JavaScript; native-API sub-calls by name are handled entirely by the
        // delegate.
        return delegate.handleCallNativeApiSub(name, json);
    }
}
