/*
 * Loads a JSON server configuration, stores a copy in the "sp_app_configuration" preferences under
 * "sp_key_svr_config", and applies it to the WebView whitelists, CommonConfigUtil, the Bugly flag
 * and AccountManager. init must run first. It gets the preference store, subscribes to config
 * pushes from an ApolloConfigCallback service if one is registered, and replays the stored copy as
 * local config. observeProgress then fetches the client config over HTTP, and a received JSON
 * string is both saved and applied as non-local config. Parsing and applying are handed to
 * ThreadUtils.executeWork rather than run on the caller's thread.
 */
package com.nearme.play.common.model.business.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.api.ApolloConfigCallback;
import app.instance.ServiceLocator;
import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.util.ThreadUtils;
import io.reactivex.schedulers.Schedulers;
import com.heytap.game.instant.platform.proto.common.ClientApolloCfg;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.middleware.comp.common.util.AccountManager;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.WebViewUtil;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;
import core.MutableComponentContext;
import game.contract.ProgressSource;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import log.Logger2;

public class AppConfigBusiness implements ProgressSource {
    private final Map<String, Object> configCache = new HashMap<>();
    private ApolloConfigCallback configModule;
    private IPreference preference;

    /**
     * Runs through loadLocalConfigAsync. An empty stored value stops at parseSvrConfig's empty
     * check, and any exception, such as a null preference before init, is only printed.
     */
    private void loadLocalConfig() {
        try {
            applyConfigAsync(preference.getString("sp_key_svr_config"), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is written before it is emitted, so a subscriber only receives strings that are
     * already persisted. A throwing put goes to the subscriber's error handler instead of onNext.
     */
    private void saveSvrConfig(String config, ObservableEmitter<String> emitter) throws Exception {
        preference.put("sp_key_svr_config", config);
        emitter.onNext(config);
    }

    private void refreshCommonConfig() {
        QuickGamePrefs.setBuglyFlag(CommonConfigUtil.getBuglyFlag());
        AccountManager.setConfig(CommonConfigUtil.getAccountConfig());
    }

    /**
     * Exceptions thrown while issuing the request reach emitter.onError, the same path as a
     * network ResponseError. Subscribers therefore see one failure channel, with the ResponseError
     * converted to a Throwable through its toString.
     */
    private void fetchApolloConfig(ObservableEmitter<Integer> emitter) throws Exception {
        try {
            QgNetworkClientUtil.sendGetRequestInternal(ApiUrls.ConfigUrls.getClientConfigUrl(), null, ClientApolloCfg.class, new ResponseHandler<ClientApolloCfg>() {
                @Override
                public void onError(ResponseError error) {
                    emitter.onError(new Throwable(error.toString()));
                }

                @Override
                public void onSuccess(ClientApolloCfg apolloCfg) {
                    Logger2.debug("APP_PLAY", "recv ClientApolloCfg from http , config:" + apolloCfg);
                    // When the switch is on, loadConfigV2 starts a second request whose result is
                    // written to the same preference key. The Apollo payload below is handled
                    // either way.
                    if (CommonConfigUtil.isLoadConfigV2Switch()) {
                        Logger2.debug("APP_PLAY", "loadConfigV2");
                        loadConfigV2();
                    }
                    handleApolloConfig(apolloCfg);
                    // 0 is the only item emitted, and it is followed at once by completion.
                    emitter.onNext(0);
                    emitter.onComplete();
                }
            }, 2);
        } catch (Throwable e) {
            emitter.onError(e);
        }
    }

    private void applySvrConfig(String config, boolean isLocal) {
        parseSvrConfig(config, isLocal);
    }

    /**
     * A null response is ignored silently, while a null JSON string is logged. In both cases
     * nothing is stored or applied.
     */
    private void handleApolloConfig(ClientApolloCfg apolloCfg) {
        if (apolloCfg != null) {
            if (apolloCfg.getCfgJson() != null) {
                cacheApolloConfig(apolloCfg.getCfgJson());
            } else {
                Logger2.debug("APP_PLAY", "客户端配置为空");
            }
        }
    }

    @SuppressLint("CheckResult")
    private void cacheApolloConfig(String configJson) {
        // The save runs on the RxJava io scheduler while applyConfigAsync is called immediately,
        // so applying does not wait for the write to finish.
        Observable.<String>create(emitter -> saveSvrConfig(configJson, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe((s) -> consumeSvrConfig(s), (throwable) -> throwable.printStackTrace());
        applyConfigAsync(configJson, false);
    }

    /**
     * For example, null or "" returns at once. {"web_whitelist":[...]} updates WebViewUtil and
     * then runs the common parsing. "{}" skips WebViewUtil but still parses and refreshes.
     * Malformed text is only logged.
     */
    private void parseSvrConfig(String config, boolean isLocal) {
        Logger2.debug("APP_PLAY", "parseSvrConfig=" + config);
        if (TextUtils.isEmpty(config)) {
            Logger2.debug("APP_PLAY", "parseSvrConfig str is empty");
            return;
        }
        try {
            JSONObject configJson = new JSONObject(config);
            if (configJson.has("web_whitelist") || configJson.has("web_scheme_whitelist")) {
                WebViewUtil.updateWhiteLists(configJson);
            }
            // This is called for every valid JSON, with isLocal passing on whether the source was
            // local.
            CommonConfigUtil.parseWebWhiteListConfig(configJson, isLocal);
            // Reached only after the JSON has parsed, never for empty or malformed input.
            refreshCommonConfig();
        } catch (JSONException e) {
            Logger2.error("APP_PLAY", "parseSvrConfig error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void applyConfigAsync(String configJson, boolean isLocalConfig) {
        ThreadUtils.executeWork(() -> applySvrConfig(configJson, isLocalConfig));
    }

    @Override
    public Observable<Integer> observeProgress() {
        return createConfigFetchObservable();
    }

    @Override
    public String getSourceTag() {
        // Returns null before init. After init it returns the stored config string.
        return preference == null ? null : preference.getString("sp_key_svr_config");
    }

    @Override
    public void init(Context context) {
        preference = PreferenceProvider.getPreference("sp_app_configuration");
        MutableComponentContext componentContext =
                ServiceLocator.getInstance(MutableComponentContext.class);
        configModule = componentContext.getService(ApolloConfigCallback.class);
        if (configModule != null) {
            // Pushed configs go through the same store-and-apply path as configs fetched over
            // HTTP.
            configModule.onApolloConfig((apolloCfg) -> handleApolloConfig(apolloCfg));
        }
        loadLocalConfigAsync();
    }


    public void loadLocalConfigAsync() {
        ThreadUtils.executeWork(() -> loadLocalConfig());
    }

    /**
     * The response is only stored, not applied, so it takes effect the next time loadLocalConfig
     * reads the key. A missing "data" object or an empty "configDataList" leaves the stored value
     * unchanged, and errors are only logged.
     */
    public void loadConfigV2() {
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
        QgNetworkClientUtil.sendGetRequestInternal(ApiUrls.ConfigUrls.getInstantCommonConfigUrl(), paramsBuilder.build(), JSONObject.class, new ResponseHandler<JSONObject>() {
            @Override
            protected void onError(ResponseError error) {
                Logger2.error("NetWork", error.toString());
                Logger2.error("NetWork", Arrays.toString(new Throwable().getStackTrace()));
            }

            @Override
            protected void onSuccess(JSONObject object) {
                ThreadUtils.executeWork(() -> applyConfigData(object));
            }

            private void applyConfigData(JSONObject object) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    Logger2.debug("APP_PLAY", "loadConfigV2" + " ==> " + data);
                    JSONArray array = data.optJSONArray("configDataList");
                    if (array != null && array.length() > 0) {
                        preference.put("sp_key_svr_config", CommonConfigUtil.parseFunctionSwitchConfig(array));
                    }
                }
            }
        }, 1);
    }


    @Override
    public void release2() {
    }


    public Observable<Integer> createConfigFetchObservable() {
        // Observable.create runs the lambda once per subscriber, so each subscription sends a
        // fresh request.
        return Observable.create(emitter -> this.fetchApolloConfig(emitter));
    }

    private static void consumeSvrConfig(String svrConfig) throws Exception {
    }
}
