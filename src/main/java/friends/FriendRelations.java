/*
 * Runs two asynchronous lookups about a pair of users. Each posts a request object to an ApiUrls
 * impression endpoint through QgNetworkClientUtil and reports back through a Guava FutureCallback
 * from inside a ResponseHandler. queryFriendRole sends both ids and passes on the role found in
 * the reply. queryUserRelation pairs the signed-in account's uid with the search keyword, writes
 * the returned foid into the SearchParams and passes it on. Some outcomes, such as a null or
 * mistyped reply, end without calling the callback at all.
 */
package friends;

import account.AccountManager;

import android.app.Activity;

import app.net.request.ApiUrls;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.game.instant.platform.proto.request.QueryUserFriendImTagReq;
import com.heytap.game.instant.platform.proto.request.UserFriendRelationReq;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendImTagRsp;
import com.heytap.game.instant.platform.proto.response.UserFriendRelationInfoRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;

import log.Logger2;

import message.SearchParams;

import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;

import app.request.RequestUrlBuilder;

public class FriendRelations {

    /**
     * Posts oid and friendOid as a QueryUserFriendImTagReq. futureCallback may be null; the
     * request still runs, and its outcome is only logged.
     */
    public static void queryFriendRole(final Long oid, final Long friendOid, final FutureCallback<Integer> futureCallback) {
        QueryUserFriendImTagReq queryUserFriendImTagReq = new QueryUserFriendImTagReq();
        queryUserFriendImTagReq.setOid(oid);
        queryUserFriendImTagReq.setFoid(friendOid);
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder().setTag(queryUserFriendImTagReq);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.ImpressionUrls.getTagQueryUrl(), paramsBuilder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onError(ResponseError responseError) {
                Logger2.warn("IMActivity", "queryFriendRole " + (responseError == null ? "ResponseError null" : responseError.toString()));
                if (futureCallback != null) {
                    // A null error still produces a failure, with a null message.
                    futureCallback.onFailure(new Throwable(responseError == null ? null : responseError.message));
                }
            }

            @Override
            public void onSuccess(Response response) {
                if (response == null) {
                    Logger2.warn("IMActivity", "queryFriendRole response null");
                    return;
                }
                String code = response.getCode();
                String msg = response.getMsg();
                // The payload is used only when it is a QueryUserFriendImTagRsp; any other type is
                // handled like no data.
                QueryUserFriendImTagRsp queryUserFriendImTagRsp = response.getData() instanceof QueryUserFriendImTagRsp ? (QueryUserFriendImTagRsp) response.getData() : null;
                Logger2.info("IMActivity", " queryFriendRole code=" + code + ", msg=" + msg + ", ret=" + queryUserFriendImTagRsp);
                // With no payload the callback is not invoked. The response code is logged but not
                // checked, so any reply that carries the role object counts as success.
                if (queryUserFriendImTagRsp == null || futureCallback == null) {
                    return;
                }
                futureCallback.onSuccess(queryUserFriendImTagRsp.getRole());
            }
        });
    }

    /**
     * Does nothing when searchParams is null. The uid comes from AccountManager, so it belongs to
     * whoever is signed in when the call is made.
     */
    public static void queryUserRelation(final Activity activity, final SearchParams searchParams, final com.google.common.util.concurrent.FutureCallback<Long> futureCallback) {
        if (searchParams == null) {
            return;
        }
        UserFriendRelationReq userFriendRelationReq = new UserFriendRelationReq();
        userFriendRelationReq.setUid(AccountManager.getInstance().getUid());
        userFriendRelationReq.setfUid(searchParams.getKeyword());
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder().setTag(userFriendRelationReq);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.ImpressionUrls.getRelationQueryUrl(), paramsBuilder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                UserFriendRelationInfoRsp userFriendRelationInfoRsp;
                // Both handlers drop the result once the activity is no longer alive, so the
                // caller gets no callback for a finished screen.
                if (!ActivityStateUtil.isActivityAlive(activity)) {
                    return;
                }
                if (response == null) {
                    Logger2.warn("IMActivity", "queryUserRelation response null");
                    return;
                }
                String code = response.getCode();
                if (response.getData() instanceof UserFriendRelationInfoRsp) {
                    userFriendRelationInfoRsp = (UserFriendRelationInfoRsp) response.getData();
                } else {
                    userFriendRelationInfoRsp = null;
                }
                // Success needs both the SUCCESS response code and a payload of the expected type.
                // Any other reply is dropped without calling the callback.
                if (ResponseCode.SUCCESS.getCode().equals(code) && userFriendRelationInfoRsp != null) {
                    // The foid is written into searchParams before the callback fires, so the
                    // callback can already read it there.
                    searchParams.setTimestamp(userFriendRelationInfoRsp.getFoid());
                    if (futureCallback != null) {
                        futureCallback.onSuccess(userFriendRelationInfoRsp.getFoid());
                    }
                }
            }

            @Override
            public void onError(ResponseError responseError) {
                if (!ActivityStateUtil.isActivityAlive(activity)) {
                    return;
                }
                if (futureCallback != null) {
                    futureCallback.onFailure(new Throwable(responseError.message));
                }
                Logger2.warn("IMActivity", "queryUserRelation fail msg:" + responseError.message);
            }
        });
    }
}
