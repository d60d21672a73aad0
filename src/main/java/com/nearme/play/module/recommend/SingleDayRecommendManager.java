/*
 * Sends two network requests: one for a single snippet by id and one for a page of daily
 * recommendations. Each result goes to a callback supplied by the caller. Each request stores its
 * callback in a field, and the response handler reads that field when the reply arrives. So only
 * the most recently passed callback of each kind gets results, even for an earlier request still
 * in flight. As a lifecycle observer, onDestroy clears both fields; after that, replies are logged
 * but delivered nowhere.
 */
package com.nearme.play.module.recommend;

import app.request.RequestUrlBuilder;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.dailyRecommend.DailyRecommendRsp;
import com.heytap.instant.game.web.proto.snippet.Snippet;
import com.nearme.play.net.core.responsor.ResponseError;

import app.net.request.ResponseHandler;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ApiUrls;

import log.Logger2;

public class SingleDayRecommendManager implements DefaultLifecycleObserver {

    private RecommendListCallback recommendCallback;
    private SnippetCallback snippetCallback;

    /**
     * Receives the snippet, or null when the response data is not a Snippet, together with the
     * trace id of the response's session.
     */
    public interface SnippetCallback {

        void onSuccess(Snippet snippet, String session);

        void onFailure();
    }

    public interface RecommendListCallback {

        void onSuccess(DailyRecommendRsp proto, String session);

        void onFailure();
    }

    /**
     * The id is sent as the string form of the Long, so a null id is sent as the text "null".
     */
    public void requestSnippet(final Long snippetId, SnippetCallback callback) {
        this.snippetCallback = callback;
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.putString("id", String.valueOf(snippetId));
        QgNetworkClientUtil.sendGetRequest(ApiUrls.DailyMsgUrls.getSnippetQueryUrl(), builder.build(),
                Response.class, new ResponseHandler<Response>() {
                    @Override
                    public void onError(ResponseError responseError) {
                        Logger2.error("SingleDayRecommendManager", "getDynamicSnippetList onFailure  : " + responseError);
                        if (snippetCallback != null) {
                            snippetCallback.onFailure();
                        }
                    }

                    @Override
                    public void onSuccess(Response response) {
                        String retCode = response.getCode();
                        String retMsg = response.getMsg();
                        // The instanceof check turns missing or other-typed data into a null
                        // snippet instead of an exception.
                        Snippet snippet = (response.getData() instanceof Snippet) ? (Snippet) response.getData() : null;
                        Logger2.info("SingleDayRecommendManager", "getDynamicSnippetList svr rsp retCode = "
                                + retCode + " retMsg =" + retMsg + " snippet : " + snippet);
                        if (snippetCallback != null) {
                            // Callers get the trace id of the handler's session as the session
                            // string; the list screen passes it on to its adapter.
                            String session = getSession().getTraceId();
                            snippetCallback.onSuccess(snippet, session);
                        }
                    }
                });
    }

    /**
     * pageNo and size are sent unchanged. The list activity passes its current item count as
     * pageNo and its page size of 20 as size.
     */
    public void requestRecommendList(int pageNo, int size, RecommendListCallback callback) {
        this.recommendCallback = callback;
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.putInt("pageNo", pageNo);
        builder.putInt("size", size);
        QgNetworkClientUtil.sendGetRequest(ApiUrls.DailyMsgUrls.getDailyRecommendUrl(), builder.build(),
                Response.class, new ResponseHandler<Response>() {
                    @Override
                    public void onError(ResponseError responseError) {
                        Logger2.error("SingleDayRecommendManager", "getRecommendList onFailure " + responseError);
                        if (recommendCallback != null) {
                            recommendCallback.onFailure();
                        }
                    }

                    @Override
                    public void onSuccess(Response response) {
                        String retCode = response.getCode();
                        String retMsg = response.getMsg();
                        // Null data yields a null response object, which the list activity treats
                        // as the end of paging.
                        DailyRecommendRsp recommendRsp = (DailyRecommendRsp) response.getData();
                        Logger2.info("SingleDayRecommendManager", "getRecommendList svr rsp retCode = " + retCode
                                + " retMsg =" + retMsg);
                        if (recommendCallback != null) {
                            String session = getSession().getTraceId();
                            // retCode is only logged, so a reply with any code still reaches
                            // onSuccess. Callers see a failure only through onError.
                            recommendCallback.onSuccess(recommendRsp, session);
                        }
                    }
                });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        this.recommendCallback = null;
        this.snippetCallback = null;
    }
}
