/*
 * Lazily created singleton that sends the favorite-list requests: deleting one favorite by package
 * name, and fetching one page of favorites. Both are POST requests whose request object, carrying
 * the user's platform token, is attached through ParamsBuilder.setTag. Results go back through
 * DeleteCallback or FavoriteCallback after the response code is compared with the success code.
 * Nothing is kept between calls apart from the application context field.
 */
package com.nearme.play.module.collection;

import android.content.Context;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.usergame.request.FavoriteDelReq;
import com.heytap.instant.game.web.proto.usergame.request.FavoritePageReq;
import com.heytap.instant.game.web.proto.usergame.response.FavoritePageRsp;
import com.nearme.play.app.App;
import com.nearme.play.net.core.responsor.ResponseError;

import account.UserSession;
import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.util.JsonUtils;
import log.Logger2;

public class MyCollectionManager {

    private static MyCollectionManager instance;

    private final Context context = App.getInstance2();

    /**
     * Synchronized so that two threads calling at once cannot create two instances. The first call
     * creates the manager, and every later call returns that same object.
     */
    public static synchronized MyCollectionManager getInstance() {
        if (instance == null) {
            instance = new MyCollectionManager();
        }
        return instance;
    }

    public void deleteLikedGame(String pkgName, DeleteCallback callback) {
        FavoriteDelReq req = new FavoriteDelReq();
        req.setToken(UserSession.getPlatformToken2());
        req.setAppId(pkgName);
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder().setTag(req);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.FavoriteUrls.getDelUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                String rspCode = response.getCode();
                String rspMsg = response.getMsg();
                Logger2.info("qg_recent_play_card", "delLikedGame rspCode : " + rspCode + " rspMsg : " + rspMsg);

                // Only a code equal to the code of Response.success() counts as a deletion. Any
                // other code reports onDeleteFailed.
                if (rspCode.equals(Response.success().getCode())) {
                    Logger2.info("qg_recent_play_card", "delLikedGame rspCode : " + rspCode + " rspMsg : " + rspMsg);
                    callback.onDeleteSucceeded();
                } else {
                    if (callback != null) {
                        callback.onDeleteFailed();
                    }
                }
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.info("qg_recent_play_card", "delLikedGame error" + error);
                if (callback != null) {
                    callback.onDeleteFailed();
                }
            }
        });
    }

    /**
     * pageNo and size are copied into FavoritePageReq as given. MyCollectionActivity passes its
     * paging index and size here.
     */
    public void fetchFavoritePage(Integer pageNo, Integer size, FavoriteCallback callback) {
        FavoritePageReq req = new FavoritePageReq();
        req.setToken(UserSession.getPlatformToken2());
        req.setPageNo(pageNo);
        req.setSize(size);
        Logger2.debug("qg_recent_play_card", "MyCollectionList req=" + req);
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder().setTag(req);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.FavoriteUrls.getPageUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                // A null response ends the call and reports failure to the callback.
                if (response == null) {
                    Logger2.info("qg_recent_play_card", "MyCollectionList response null");
                    if (callback != null) {
                        callback.onFavoritePageFailed();
                    }
                    return;
                }
                String code = response.getCode();
                String msg = response.getMsg();
                // Data of any other type, or null data, becomes null. With a success code, that
                // null is then reported as a failure.
                FavoritePageRsp ret = response.getData() instanceof FavoritePageRsp ?
                        (FavoritePageRsp) response.getData() : null;
                Logger2.debug("qg_recent_play_card", "MyCollectionList code=" + code + ", msg=" + msg + ", ret=" + JsonUtils.toJson(ret) + ", getData = " + response.getData());
                // With no callback, the response is only logged.
                if (callback == null) {
                    return;
                }
                // Success needs both a success code and FavoritePageRsp data. Every other
                // combination reports onFavoritePageFailed without detail, so a caller cannot tell
                // a server error code from missing data.
                if (ResponseCode.SUCCESS.getCode().equals(code)) {
                    if (ret != null) {
                        callback.onFavoritePageLoaded(ret, getSession().getTraceId());
                    } else {
                        callback.onFavoritePageFailed();
                    }
                } else {
                    callback.onFavoritePageFailed();
                }
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.info("qg_recent_play_card", "MyCollectionList error" + error);
                // Transport errors report the same failure as a bad response code.
                callback.onFavoritePageFailed();
            }
        });
    }

    /**
     * onFavoritePageLoaded is only called from this class with a non-null response. Failures of
     * every kind share onFavoritePageFailed.
     */
    public interface FavoriteCallback {
        void onFavoritePageLoaded(FavoritePageRsp rsp, String traceId);
        void onFavoritePageFailed();
    }

    interface DeleteCallback {
        void onDeleteSucceeded();
        void onDeleteFailed();
    }
}
