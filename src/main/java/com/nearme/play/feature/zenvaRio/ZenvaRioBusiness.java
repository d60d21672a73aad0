/*
 * Fetches the play-time restriction settings from the server and turns them into a ZenvaRioConfig.
 * queryZenvaRioStrategy sends a request with an empty package name, retries on error, and on
 * success hands the work to ThreadUtils.executeWork. That work takes the PreventAddictionRsp out
 * of the response, converts it through buildZenvaRioConfig and stores the result as JSON in
 * QuickGamePrefs. queryConfigByPackage sends the same request for one package and passes the raw
 * response to the caller's handler without converting or storing it.
 */
package com.nearme.play.feature.zenvaRio;

import com.heytap.game.instant.platform.proto.request.PreventAddictionConfigReq;
import com.heytap.game.instant.platform.proto.response.HolidayInfoRsp;
import com.heytap.game.instant.platform.proto.response.PreventAddictionRsp;
import com.heytap.game.instant.platform.proto.response.RealnameRuleRsp;
import com.heytap.game.instant.platform.proto.response.TimeRuleRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.app.App;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import java.util.ArrayList;
import java.util.List;

import app.net.request.ResponseHandler;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ApiUrls;

import app.util.ThreadUtils;
import app.util.JsonUtils;

import app.request.RequestUrlBuilder;

import log.Logger2;

public class ZenvaRioBusiness {

    /**
     * This is static, so every queryZenvaRioStrategy call in the process shares it. onError
     * retries only while it is below 3.
     */
    private static int queryRetryCount = 0;

    /**
     * Returns null for a null response or an inactive status. Otherwise it copies the response
     * field by field into a new config, and any sub-object left null keeps that config's defaults.
     */
    public static ZenvaRioConfig buildZenvaRioConfig(PreventAddictionRsp prevent) {
        if (prevent == null) {
            Logger2.debug("ZenvaRioBusiness", "服务端返回接口为null");
            return null;
        }
        Logger2.debug("ZenvaRioBusiness", "服务端返回rsp= " + prevent);
        // Any configStatus other than 4 gives null, so callers must handle a missing config.
        if (4 != prevent.getConfigStatus()) {
            Logger2.debug("ZenvaRioBusiness", "服务端下发配置为未上线");
            return null;
        }
        ZenvaRioConfig config = new ZenvaRioConfig();
        RealnameRuleRsp realname = prevent.getRealnameRuleRsp();
        // The setters multiply experience time and period by 1000. For example, 3600 from the
        // server is stored as 3600000 ms.
        if (realname != null) {
            config.setPayType(realname.getPayType());
            config.setGameType(realname.getGameType());
            config.setExperienceTime(realname.getExperienceTime());
            config.setExperiencePeriod(realname.getExperiencePeriod());
        }
        // Each flag is true only for the exact value 1; 0 and any other value turn it off.
        config.setTimeRuleEnabled(1 == prevent.getTimeRuleStatus());
        config.setTimeControlEnabled(1 == prevent.getTimeControlType());
        // Scope 1 is all games, 2 the given games only.
        config.setGlobalControl(1 == prevent.getTakeEffectType());
        List<TimeRuleRsp> timeRuleRsps = prevent.getTimeRuleRsps();
        // A null list leaves timeDurations null rather than empty. Each TimeDuration converts its
        // workday and holiday limits from minutes to ms.
        if(timeRuleRsps != null){
            List<ZenvaRioConfig.TimeDuration> timeDurations = new ArrayList<>();
            for (TimeRuleRsp rsp : timeRuleRsps) {
                timeDurations.add(new ZenvaRioConfig.TimeDuration(rsp.getStartAge(),rsp.getEndAge(),rsp.getForbidStartTime(),
                        rsp.getForbidEndTime(),rsp.getWorkdayTime(),rsp.getHolidayTime()));
            }
            config.setTimeDurations(timeDurations);
        }
        config.setCleanTime(prevent.getCleanTime());
        HolidayInfoRsp holidayInfoRsp = prevent.getHolidayInfoRsp();
        if(holidayInfoRsp != null){
            config.setHoliday(holidayInfoRsp.getHoliday());
        }
        // Minutes become ms in int arithmetic: 10 gives 600000. Values above 35791 overflow int.
        config.setRemindTimeMillis(prevent.getRemindTime()* 60 * 1000);
        config.setPrivacyStatementAddr(prevent.getPrivacyStatementAddr());
        config.setServerTime(prevent.getServerTime());
        config.setPreventAddictionTips(prevent.getPreventAddictionTipsRsps());
        return config;
    }

    /**
     * Uses appId 0 and the given package. The handler gets the raw Response, so the caller must
     * extract the data and call buildZenvaRioConfig.
     */
    public static void queryConfigByPackage(String packageName, ResponseHandler responseHandler) {
        PreventAddictionConfigReq request = new PreventAddictionConfigReq();
        request.setAppId(0L);
        request.setPackageName(packageName);
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder().setTag(request);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.AddictionUrls.getAddictionConfigUrl(),
                paramsBuilder.build(), Response.class, responseHandler);
    }

    /**
     * Uses an empty package name. The result is only saved to preferences and is not returned.
     */
    public static void queryZenvaRioStrategy() {
        PreventAddictionConfigReq request = new PreventAddictionConfigReq();
        request.setAppId(0L);
        request.setPackageName("");
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder().setTag(request);
        ResponseHandler<Response> responseHandler = new ResponseHandler<Response>() {
            @Override
            public void onError(ResponseError responseError) {
                Logger2.error("ZenvaRioBusiness", "queryZenvaRioStrategy " + (responseError == null ?
                        "ResponseError null" : responseError.toString()));
                // The recursive call sends a fresh request. Its result arrives later through this
                // same handler type.
                if(queryRetryCount < 3) {
                    queryZenvaRioStrategy();
                    queryRetryCount++;
                }
            }

            @Override
            public void onSuccess(Response response) {
                if(null == response) {
                    Logger2.error("ZenvaRioBusiness", "queryZenvaRioStrategy response null");
                    return;
                }
                // The response is parsed and written to preferences inside
                // ThreadUtils.executeWork, not directly in this callback.
                ThreadUtils.executeWork(() -> {
                    String code = response.getCode();
                    String msg = response.getMsg();
                    PreventAddictionRsp ret = null;
                    // Data of any other type, or null data, leaves ret null, and nothing is
                    // stored.
                    if(response.getData() instanceof  PreventAddictionRsp) {
                        ret = (PreventAddictionRsp) response.getData();
                    }
                    Logger2.debug("ZenvaRioBusiness", " queryUserInfoRsp code=" + code + ", msg="+msg+ ", ret="+ret);
                    if(null != ret){
                        // antiConfig is null when configStatus is not 4, and the write below still
                        // runs with it.
                        ZenvaRioConfig antiConfig = buildZenvaRioConfig(ret);
                        //获取到防沉迷配置值则存入本地
                        QuickGamePrefs.setZenvaRioConfigNew(App.getInstance2().getApplicationContext(),
                                JsonUtils.toJson(antiConfig));
                    }
                });

            }
        };
        // Both queries post to the same config URL. They differ only in package name and in how
        // the response is handled.
        QgNetworkClientUtil.sendPostRequest(ApiUrls.AddictionUrls.getAddictionConfigUrl(),paramsBuilder.build(), Response.class,
                responseHandler);
    }
}
