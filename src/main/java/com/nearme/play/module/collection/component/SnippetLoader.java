/*
 * Requests one snippet by id with a GET call and reports the outcome through SnippetLoadCallback.
 * On success the response data is passed on only when it is a Snippet, otherwise null, together
 * with the handler's session id. A network error calls onSnippetLoadFailed instead.
 */
package com.nearme.play.module.collection.component;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.snippet.Snippet;
import com.nearme.play.net.core.responsor.ResponseError;

import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;

import log.Logger2;

public class SnippetLoader {
    public static void loadSnippet(Long id, SnippetLoadCallback callback) {
        // The id is sent as its decimal string, and because String.valueOf takes an Object here, a
        // null Long becomes the text null.
        RequestUrlBuilder.ParamsBuilder params = new RequestUrlBuilder.ParamsBuilder()
                .putString("id", String.valueOf(id));

        QgNetworkClientUtil.sendGetRequest(ApiUrls.DailyMsgUrls.getSnippetQueryUrl(), params.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                String ret = response.getCode();
                String msg = response.getMsg();
                Snippet snippet = null;
                if (response.getData() instanceof Snippet) {
                    snippet = (Snippet) response.getData();
                }
                Logger2.debug("ComponentBusiness", "getDynamicSnippetList svr rsp retCode = " + ret
                        + " retMsg =" + msg + " snippet : " + snippet);
                // A null callback is allowed, and the response is then only logged.
                if (callback != null) {
                    String session = getSession().getId();
                    callback.onSnippetLoaded(snippet, session);
                }
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.error("ComponentBusiness", "getDynamicSnippetList onFailure  : " + error);
                if (callback != null) {
                    callback.onSnippetLoadFailed();
                }
            }
        });
    }

    /**
     * The second argument of onSnippetLoaded carries the session id, not snippet text.
     */
    public interface SnippetLoadCallback {
        void onSnippetLoadFailed();

        void onSnippetLoaded(Snippet snippetRsp, String snippet);
    }
}
