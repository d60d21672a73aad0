/*
 * Fetches one card by page id and card id with a GET request, turning the callback-based network
 * client into an RxJava Observable that runs on the background scheduler. The response handler
 * emits successful responses, completes the stream and keeps the request id of the last answered
 * call in lastRequestId.
 */
package com.oplus.play.middleware.comp.common.feature.manager;

import com.nearme.play.net.core.responsor.ResponseError;

import account.UserServiceHelper;
import app.net.request.ApiUrls;
import app.net.request.InstantResponse;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import schedulers.SchedulerProvider;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class CardRequester {
    private static CardRequester instance;

    private String lastRequestId = null;

    /**
     * Lazily creates one shared instance; the method is synchronized so concurrent first calls get
     * the same object.
     */
    public static synchronized CardRequester getInstance() {
        if (instance == null) {
            instance = new CardRequester();
        }
        return instance;
    }

    private void doRequest(Long pageId, Long cardId, ObservableEmitter<InstantResponse> emitter) throws Exception {
        // addedDesktop is 1 when the recent-play widget is added and 0 otherwise.
        int addedDesktop = AppBusinessFacade.INSTANCE.isRecentPlayWidgetAdded() ? 1 : 0;

        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder()
                .putLong("pageId", pageId)
                .putLong("cardId", cardId)
                .putString("token", UserServiceHelper.platformToken())
                .putInt("addedDesktop", addedDesktop);

        ResponseHandler<InstantResponse> handler = new ResponseHandler<InstantResponse>() {
            @Override
            public void onSuccess(InstantResponse response) {
                lastRequestId = getSession().getRequestId();
                // A null response neither emits nor completes, so the stream can stay open for
                // good in that case.
                if (response != null) {
                    // A response that is not a success emits nothing but still completes, so
                    // subscribers see an empty stream.
                    if (response.isSuccess()) {
                        emitter.onNext(response);
                    }
                    emitter.onComplete();
                }
            }

            @Override
            public void onError(ResponseError responseError) {
                // Network errors also complete instead of calling onError, so subscribers see them
                // the same way as an unsuccessful response.
                emitter.onComplete();
            }
        };

        QgNetworkClientUtil.sendGetRequest(ApiUrls.CardUrls.getCardByIdUrl(),
                paramsBuilder.build(), InstantResponse.class, handler);
    }

    public Observable<InstantResponse> fetchCard(final Long pageId, final Long cardId) {
        // Observable.create runs doRequest on each subscription, so each subscriber triggers its
        // own request.
        return Observable.<InstantResponse>create(d -> doRequest(pageId, cardId, d)).subscribeOn(SchedulerProvider.background());
    }
}
