/*
 * Turns server reminder records into red point updates, each a path and a visibility sent to a
 * RedPointCallback. fetchRedPoints asks for all reminders and checkSingleModulePoint asks for
 * chosen types. Both hand any non-null list to a worker thread, which passes each record to
 * applyRemindInfo with source "fromHttp". applyRemindInfo is public, so push records can arrive
 * with source "fromPush" and go through the same type dispatch. reportRemind posts a handled type
 * back to the server, apart from the fetch path.
 */
package redpoint;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.login.AmberWelfareCardRemindDTO;
import com.heytap.instant.game.web.proto.login.ClientVersionInfoDTO;
import com.heytap.instant.game.web.proto.login.CoinMarketRemindDTO;
import com.heytap.instant.game.web.proto.login.RemindCountDTO;
import com.heytap.instant.game.web.proto.login.RemindInfoDTO;
import com.heytap.instant.game.web.proto.login.RemindReportReq;
import com.heytap.instant.game.web.proto.login.SignInRemindDTO;
import com.heytap.instant.game.web.proto.login.WelfareTaskCardRemindDTO;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import java.util.AbstractMap;
import java.util.List;

import account.UserServiceHelper;
import account.UserSession;

import app.net.request.ApiUrls;
import app.net.request.ErrorInfo;
import app.net.request.QgNetworkClientUtil;
import app.net.request.RequestCallback;
import app.net.request.ResponseHandler;

import app.request.RequestUrlBuilder;

import app.util.JsonUtils;
import app.util.ThreadUtils;

import log.Logger2;

public class ServerRedPointCalculator extends RedPointCalculator {
    /**
     * Plain show or hide with no count: it always sends count 0 and the NONE calculation type.
     */
    private void setPoint(RedPointCallback redPointCallback, String path, boolean isShow) {
        redPointCallback.onChanged(path, isShow, 0, RedPointCalculateType.NONE);
    }

    /**
     * Maps the integer code to a calculation type: 1 gives ADD, 2 gives REPLACE, and any other
     * value, 0 included, gives NONE. For example, the welfare task branch passes 2, so its pending
     * count replaces the stored one.
     */
    private void setPointWithType(RedPointCallback redPointCallback, String path, boolean isShow, int count, int calculateType) {
        RedPointCalculateType redPointCalculateType = RedPointCalculateType.NONE;
        if (calculateType == 1) {
            redPointCalculateType = RedPointCalculateType.ADD;
        } else if (calculateType == 2) {
            redPointCalculateType = RedPointCalculateType.REPLACE;
        }
        redPointCallback.onChanged(path, isShow, count, redPointCalculateType);
    }

    public ServerRedPointCalculator(RedPointStore redPointStore) {
        super(redPointStore);
    }

    @Override
    public void fetchRedPoints(final RedPointCallback redPointCallback) {
        // Sends the user id and the app package name. Business errors and transport errors are
        // both ignored, so on failure every red point keeps its last state.
        QgNetworkClientUtil.sendGetRequest(ApiUrls.RemindUrls.getRemindInfoUrl(), new RequestUrlBuilder.ParamsBuilder().putString("uid", UserSession.getUserIdValue()).putString("apkPkgName", BaseApp.getInstance().getPackageName()).build(), Response.class, new RequestCallback<List<RemindInfoDTO>>() {
            private void applyRemindList(List<RemindInfoDTO> list, RedPointCallback callback) {
                for (RemindInfoDTO remindInfoDTO : list) {
                    Logger2.info("RedPoint", remindInfoDTO.toString());
                    ServerRedPointCalculator.this.applyRemindInfo(remindInfoDTO, callback, "fromHttp");
                }
            }

            @Override // app.net.request.RequestCallback
            public void onBizError(ErrorInfo errorInfo) {
            }

            @Override // app.net.request.RequestCallback
            public void onData(final List<RemindInfoDTO> list) {
                if (list != null) {
                    Logger2.info("redPoint", "RemindInfoDTO : " + list);
                    // Records are applied on a worker thread, not on the thread that delivers the
                    // response.
                    ThreadUtils.executeWork(() -> applyRemindList(list, redPointCallback));
                }
            }

            @Override // app.net.request.RequestCallback
            public void onError(ErrorInfo errorInfo) {
            }
        });
    }

    /**
     * Only an exact "14" string matches, which is the welfare task type alone. It forces
     * /welfare/task shown with REPLACE and count 0. A combined value such as "14,15" leaves the
     * point untouched.
     */
    private void updateWelfareTaskPoint(String types, RedPointCallback redPointCallback) {
        if (TextUtils.equals(types, String.valueOf(14))) {
            redPointCallback.onChanged("/welfare/task", true, 0, RedPointCalculateType.REPLACE);
        }
    }

    /**
     * Queries only the given reminder types. On either error path the welfare fallback runs and
     * the ad-free dialog id is reset to 0.
     */
    public void checkSingleModulePoint(final RedPointCallback redPointCallback, final String types) {
        // Unlike fetchRedPoints, this sends the platform token and the requested types, not the
        // user id.
        QgNetworkClientUtil.sendGetRequest(ApiUrls.RemindUrls.getRemindInfoByTypesUrl(), new RequestUrlBuilder.ParamsBuilder().putString("types", types).putString("token", UserServiceHelper.platformToken()).putString("apkPkgName", BaseApp.getInstance().getPackageName()).build(), Response.class, new RequestCallback<List<RemindInfoDTO>>() {
            private void applyRemindList(List<RemindInfoDTO> list, RedPointCallback callback) {
                for (RemindInfoDTO remindInfoDTO : list) {
                    Logger2.info("RedPoint", remindInfoDTO.toString());
                    ServerRedPointCalculator.this.applyRemindInfo(remindInfoDTO, callback, "fromHttp");
                    // The badge is refreshed once per record, so a list of three reminders
                    // refreshes it three times.
                    RedPointBadgeUpdater.updateBadge();
                }
            }

            @Override // app.net.request.RequestCallback
            public void onData(final List<RemindInfoDTO> list) {
                if (list != null) {
                    Logger2.info("redPoint", "checkSingleModulePoint : " + list);
                    ThreadUtils.executeWork(() -> applyRemindList(list, redPointCallback));
                }
            }

            @Override // app.net.request.RequestCallback
            public void onBizError(ErrorInfo errorInfo) {
                ServerRedPointCalculator.this.updateWelfareTaskPoint(types, redPointCallback);
                AppBusinessFacade.INSTANCE.getDataProvider().setAdFreeExpiredDialogId(0, BaseApp.getInstance());
            }

            @Override // app.net.request.RequestCallback
            public void onError(ErrorInfo errorInfo) {
                ServerRedPointCalculator.this.updateWelfareTaskPoint(types, redPointCallback);
                AppBusinessFacade.INSTANCE.getDataProvider().setAdFreeExpiredDialogId(0, BaseApp.getInstance());
            }
        });
    }

    /**
     * Dispatches one reminder by its type id to the matching point path. source selects how params
     * are read: "fromPush" re-parses a map, anything else casts directly. A null callback drops
     * the reminder; unmatched types do nothing.
     */
    public void applyRemindInfo(RemindInfoDTO remindInfoDTO, RedPointCallback redPointCallback, String source) {
        if (redPointCallback == null) {
            return;
        }
        if (12 == remindInfoDTO.getType()) {
            // Push payloads arrive as a LinkedTreeMap and are re-parsed from its toString() into
            // the DTO, while HTTP payloads are already the DTO; the same split holds for every
            // type below. Missing params or a null result are skipped here; an unknown-id result
            // reaches getId().
            CoinMarketRemindDTO coinMarketRemind = source.equals("fromPush") && remindInfoDTO.getParams() != null ? JsonUtils.fromJson(((LinkedTreeMap) remindInfoDTO.getParams()).toString(), CoinMarketRemindDTO.class) : (CoinMarketRemindDTO) remindInfoDTO.getParams();
            if (coinMarketRemind != null) {
                setPoint(redPointCallback, "/welfare/gloden_market", QuickGamePrefs.isInGoldMarketVisitIds(coinMarketRemind.getId()));
            }
            return;
        }
        if (10 == remindInfoDTO.getType()) {
            RemindCountDTO friendsMessageRemind;
            if (source.equals("fromPush")) {
                AbstractMap abstractMap = (LinkedTreeMap) remindInfoDTO.getParams();
                // add the count already recorded under "/message"
                int messageCount = RedPointManager.getInstance().getCount("/message");
                friendsMessageRemind = JsonUtils.fromJson(abstractMap.toString(), RemindCountDTO.class);
                // Push counts add to the stored message count: a push count of 2 with 3 already
                // under "/message" gives 5. HTTP counts are used as they arrive.
                friendsMessageRemind.setCount(friendsMessageRemind.getCount() + messageCount);
            } else {
                friendsMessageRemind = (RemindCountDTO) remindInfoDTO.getParams();
            }
            if (friendsMessageRemind != null) {
                // Shown only when the count is above zero. A count of 0 hides the point.
                setPoint(redPointCallback, "/message/friends_message", friendsMessageRemind.getCount() > 0);
                return;
            }
            return;
        }
        if (11 == remindInfoDTO.getType()) {
            RemindCountDTO friendsApplyRemind = source.equals("fromPush") ? JsonUtils.fromJson(((LinkedTreeMap) remindInfoDTO.getParams()).toString(), RemindCountDTO.class) : (RemindCountDTO) remindInfoDTO.getParams();
            if (friendsApplyRemind != null) {
                setPoint(redPointCallback, "/message/friends_apply", friendsApplyRemind.getCount() > 0);
                return;
            }
            return;
        }
        if (13 == remindInfoDTO.getType()) {
            ClientVersionInfoDTO versionInfo = source.equals("fromPush") ? JsonUtils.fromJson(((LinkedTreeMap) remindInfoDTO.getParams()).toString(), ClientVersionInfoDTO.class) : (ClientVersionInfoDTO) remindInfoDTO.getParams();
            // The old engine point shows when the app id is below the server's fast app version.
            setPoint(redPointCallback, "/mine/setting/about/old_engine_verrsion", BaseApp.getInstance().getAppId() < versionInfo.getFastAppVersion());
            int versionCode = BaseApp.getInstance().getVersionCode();
            // A version code of -1 means unknown and always hides the point. Otherwise 100 against
            // an engine version of 120 shows it, and 120 against 120 hides it.
            setPoint(redPointCallback, "/mine/setting/about/new_engine_verrsion", versionCode != -1 && versionCode < versionInfo.getEngineVersion());
            return;
        }
        if (14 == remindInfoDTO.getType()) {
            WelfareTaskCardRemindDTO taskRemind = source.equals("fromPush") ? JsonUtils.fromJson(((LinkedTreeMap) remindInfoDTO.getParams()).toString(), WelfareTaskCardRemindDTO.class) : (WelfareTaskCardRemindDTO) remindInfoDTO.getParams();
            if (taskRemind != null) {
                // Always shown. The pending task number is sent with REPLACE, so 3 pending tasks
                // sets the count to 3 and does not add to it.
                setPointWithType(redPointCallback, "/welfare/task", true, taskRemind.getPendingTaskNum(), 2);
                return;
            }
            return;
        }
        if (15 == remindInfoDTO.getType()) {
            SignInRemindDTO signInRemind = source.equals("fromPush") ? JsonUtils.fromJson(((LinkedTreeMap) remindInfoDTO.getParams()).toString(), SignInRemindDTO.class) : (SignInRemindDTO) remindInfoDTO.getParams();
            if (signInRemind != null) {
                // Shown while the user has not signed in yet. Once isSigned is true, the point is
                // hidden.
                setPoint(redPointCallback, "/welfare/sign_in", !signInRemind.isSigned());
                return;
            }
            return;
        }
        if (18 == remindInfoDTO.getType()) {
            AmberWelfareCardRemindDTO amberWelfareRemind = source.equals("fromPush") ? JsonUtils.fromJson(((LinkedTreeMap) remindInfoDTO.getParams()).toString(), AmberWelfareCardRemindDTO.class) : (AmberWelfareCardRemindDTO) remindInfoDTO.getParams();
            if (amberWelfareRemind != null) {
                // Shown only while the weekly welfare can be received.
                setPoint(redPointCallback, "/welfare/week_amber", amberWelfareRemind.isReceivableWelfare());
            }
        }
    }

    /**
     * Posts the reminder type as handled. The listener may be null and is never called on error.
     */
    public void reportRemind(int type, final RedPointManager.RedPointListener redPointListener) {
        // The report names the type, the app package and the platform token.
        RemindReportReq remindReportReq = new RemindReportReq();
        remindReportReq.setApkPkgName(BaseApp.getInstance().getPackageName());
        remindReportReq.setToken(UserServiceHelper.platformToken());
        remindReportReq.setType(type);
        // The request object goes in as the parameter tag, not as query parameters.
        QgNetworkClientUtil.sendPostRequest(ApiUrls.RemindUrls.getRemindReportUrl(), new RequestUrlBuilder.ParamsBuilder().setTag(remindReportReq).build(), Response.class, new ResponseHandler<Response>() {
            @Override // app.net.request.ResponseHandler
            public void onError(ResponseError responseError) {
                Logger2.error("redPoint", "reqRemindReport error" + responseError);
            }

            @Override // app.net.request.ResponseHandler
            public void onSuccess(Response response) {
                if (response == null) {
                    Logger2.error("redPoint", "reqRemindReport response null");
                    return;
                }
                String code = response.getCode();
                String msg = response.getMsg();
                // The data value is read only for the log line below. Anything that is not a
                // Boolean is logged as null.
                Boolean ret = response.getData() instanceof Boolean ? (Boolean) response.getData() : null;
                // Fires for every non-null response, whatever the code value, so a failure code
                // still notifies the listener.
                if (redPointListener != null) {
                    redPointListener.onChanged();
                }
                Logger2.info("redPoint", "reqRemindReport code=" + code + ", msg=" + msg + ", ret=" + ret);
            }
        });
    }
}
