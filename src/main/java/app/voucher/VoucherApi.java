/*
 * Sends the voucher and game-detail network requests and hands each result to a callback supplied
 * by the caller. grantVoucher and the two query methods put a request proto carrying the platform
 * token into a ParamsBuilder tag and POST it; getGameDetail sends appId and the token as GET
 * parameters. The query and detail handlers read the session id from their response handler and
 * pass it on with the decoded body, which is null when the body has another type.
 */
package app.voucher;

import android.content.Context;

import app.request.RequestUrlBuilder;
import app.net.request.ApiUrls;
import app.net.request.ErrorInfo;
import app.net.request.QgNetworkClientUtil;
import app.net.request.RequestCallback;
import app.net.request.ResponseHandler;
import app.gamedetail.card.SceneSession;
import app.instance.ServiceLocator;

import account.UserService;
import account.UserSession;

import com.heytap.game.instant.platform.proto.request.GrandVoucherReq;
import com.heytap.game.instant.platform.proto.request.QueryUserNotClaimedVoucherPageReq;
import com.heytap.game.instant.platform.proto.request.QueryUserVoucherPageReq;
import com.heytap.game.instant.platform.proto.response.UserGameVoucherListRsp;
import com.heytap.game.instant.platform.proto.response.UserNotClaimedVoucherRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.snippet.GameDetailRsp;

import com.nearme.play.net.core.responsor.ResponseError;

import log.Logger2;

import voucher.ui.NotClaimedCallback;
import voucher.ui.VoucherListCallback;

public class VoucherApi {

    private static final String TAG = "c";
    private final Context context;

    public VoucherApi(Context context){
        this.context = context;
    }

    /**
     * 领取礼券
     */
    public void grantVoucher(final Long configId, final VoucherGrantCallback callback) {

        // A null configId returns without calling the callback.
        if (configId == null) {
            return;
        }

        // Without a ready user session it starts the login flow and returns; neither callback
        // method is called, and this call does not wait for the login or send the request.
        if(!UserSession.isReady()){
            ServiceLocator.getInstance(UserService.class).login();
            return;
        }

        final GrandVoucherReq req = new GrandVoucherReq();
        req.setConfigId(configId);
        req.setToken(UserSession.getPlatformToken2());

        final RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.setTag(req);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.UserVoucherUrls.getClaimUrl(),
                builder.build(),
                Response.class,
                new RequestCallback<Boolean>() {
                    @Override
                    public void onData(Boolean resp) {
                        // The callback hears only of success here: a null result is just logged,
                        // and a false result calls neither onGranted nor onGrantFailed.
                        if (resp == null) {
                            Logger2.info(TAG, "getVoucher response null");
                            return;
                        }
                        Logger2.debug(TAG, "getVoucher success resp =" + resp);
                        if (resp) {
                            callback.onGranted(configId);
                        }
                    }

                    @Override
                    public void onBizError(ErrorInfo error) {
                        Logger2.info(TAG, "getVoucher error" + error);
                        if (callback != null) {
                            callback.onGrantFailed(error, configId);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        Logger2.info(TAG, "getVoucher error" + error);
                        if (callback != null) {
                            callback.onGrantFailed(error, configId);
                        }
                    }
                });
    }

    /**
     * Static, and unlike grantVoucher it does not check UserSession.isReady before reading the
     * token.
     */
    public static void queryClaimedVouchers(final long appId,
                                            final VoucherListCallback callback) {

        final QueryUserVoucherPageReq req = new QueryUserVoucherPageReq();
        req.setToken(UserSession.getPlatformToken2());
        req.setAppId(appId);

        final RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();

        Logger2.debug(TAG, "queryReceiveMeldaTorList req=" + req);
        builder.setTag(req);
        QgNetworkClientUtil.sendPostRequest(
                ApiUrls.UserVoucherUrls.getReceivedQueryUrl(),
                builder.build(),
                Response.class,
                new ResponseHandler<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // A null response is logged and reported to the callback as a failure.
                        if (response == null) {
                            Logger2.info(getTag(), "queryReceiveMeldaTorList response null");
                            if (callback != null) {
                                callback.onFailure();
                            }
                            return;
                        }
                        // If the body is not a UserGameVoucherListRsp, resp stays null and
                        // onSuccess still runs with it, so callers must handle a null list
                        // response.
                        UserGameVoucherListRsp resp = null;
                        if (response.getData() instanceof UserGameVoucherListRsp) {
                            resp = (UserGameVoucherListRsp) response.getData();
                        }
                        Logger2.debug(getTag(), "queryReceiveMeldaTorList success code =" + response.getCode() + " ret = " + resp);
                        String session = getSession().getId();
                        if (callback != null) {
                            callback.onSuccess(resp, session);
                        }
                    }

                    // Any transport failure reaches the callback as onFailure, with no error
                    // details passed on.
                    @Override
                    public void onError(ResponseError error) {
                        Logger2.info(getTag(), "queryReceiveMeldaTorList error" + error);
                        if (callback != null) {
                            callback.onFailure();
                        }

                    }
                });
    }

    /**
     * Same flow as queryClaimedVouchers, with awardId added to the request and a
     * UserNotClaimedVoucherRsp expected in the body.
     */
    public static void queryNotClaimedVouchers(
            final long appId, final long awardId, final NotClaimedCallback callback) {

        final QueryUserNotClaimedVoucherPageReq req = new QueryUserNotClaimedVoucherPageReq();
        req.setToken(UserSession.getPlatformToken2());
        req.setAwardId(awardId);
        req.setAppId(appId);

        final RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        Logger2.debug(TAG, "queryNotReceiveMeldaTorList req=" + req);
        builder.setTag(req);

        QgNetworkClientUtil.sendPostRequest(
                ApiUrls.UserVoucherUrls.getNotClaimedUrl(),
                builder.build(),
                Response.class,
                new ResponseHandler<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // A null response is logged and reported to the callback as a failure.
                        if (response == null) {
                            Logger2.info(getTag(), "queryNotReceiveMeldaTorList response null");
                            if (callback != null) {
                                callback.onFailure();
                            }
                            return;
                        }

                        // A body of another type also yields onSuccess with a null resp.
                        UserNotClaimedVoucherRsp resp = null;
                        if (response.getData() instanceof UserNotClaimedVoucherRsp) {
                            resp = (UserNotClaimedVoucherRsp) response.getData();
                        }
                        Logger2.debug(getTag(), "queryNotReceiveMeldaTorList success code =" + response.getCode() + " ret = " + resp);
                        String session = getSession().getId();
                        if (callback != null) {
                            callback.onSuccess(resp, session);
                        }
                    }

                    @Override
                    public void onError(ResponseError error) {
                        Logger2.info(getTag(), "queryNotReceiveMeldaTorList error" + error);
                        if (callback != null) {
                            callback.onFailure();
                        }

                    }
                });
    }

    /**
     * Unlike the other requests this one is a GET with appId and token as plain parameters, and
     * the callback is used without a null check, so callers must pass one.
     */
    public void getGameDetail(String appId, GameDetailCallback callback) {
        RequestUrlBuilder builderInter =
                new RequestUrlBuilder.ParamsBuilder()
                        .putString("appId", appId)
                        .putString("token", UserSession.getPlatformToken2())
                        .build();
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameDetailUrls.getGameDetailUrl(), builderInter, Response.class, new ResponseHandler<Response>() {

            @Override
            public void onError(ResponseError error) {
                Logger2.info(getTag(), "getGameDetail onFailure  : " + error);
                callback.onFailure(error);

            }

            @Override
            public void onSuccess(Response data) {
                GameDetailRsp gameDetailRsp=null;
                // A null response or a body of another type is delivered to onGameDetail as null
                // rather than as a failure.
                if (data != null && data.getData()  instanceof GameDetailRsp){
                    gameDetailRsp = (GameDetailRsp) data.getData();
                }
                Logger2.debug(getTag(), "getGameDetail  gameDetailRsp : " + gameDetailRsp);
                String session = getSession().getId();
                // The page type is set before the callback, so code run from onGameDetail already
                // finds this session in SceneSession.
                SceneSession.getInstance().setPageType(session);
                callback.onGameDetail(gameDetailRsp,session);
            }
        });
    }

    /**
     * Used by the anonymous response handlers for their log lines.
     */
    static String getTag() {
        return TAG;
    }
}
