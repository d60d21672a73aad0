/*
 * Issues the category network requests and passes their results to callers. fetchCategoryTitles
 * sends a GET without headers to the classify-categories URL and passes the response data on as a
 * TagCategory list. fetchTagGameList sends a GET to the tag-intersection URL with both tag ids, a
 * page number and a size, and passes the PageDto on. Each method stores its listener in a field
 * that is read when the response arrives. As a lifecycle observer, the manager nulls both fields
 * in onDestroy so that responses arriving later are dropped.
 */
package com.nearme.play.module.category.change.manager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.card.classify.TagCategory;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.net.core.responsor.ResponseError;

import java.util.List;

import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;

import log.Logger2;

public class NewCategoryManager implements DefaultLifecycleObserver {
    private CategoryTitleListener titleListener;
    private TagGameListener tagGameListener;
    /**
     * Counts fetchTagGameList calls. Each request keeps its own number and delivers its result
     * only if that number is still the latest.
     */
    private int tagGameRequestId;

    public interface TagGameListener {
        void onSuccess(PageDto pagedto);

        void onFailure();
    }

    public interface CategoryTitleListener {
        void onSuccess(List<TagCategory> data);

        void onFailure();
    }

    public void fetchCategoryTitles(CategoryTitleListener listener) {
        // No request id is kept here, so a response to an earlier titles request goes to whichever
        // listener was set last.
        this.titleListener = listener;
        String url = ApiUrls.GameListUrls.getClassifyCategoriesUrl();
        QgNetworkClientUtil.sendGetRequestWithoutHeaders(url, Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response rsp) {
                Logger2.info("NewCategoryManager", "getCategoryTitles code=" + rsp.getCode() + ", msg=" + rsp.getMsg() + " , rsp = " + rsp.getData());
                // The data is cast without a check and handed on as received.
                List<TagCategory> data = (List<TagCategory>) rsp.getData();
                if (titleListener != null) {
                    titleListener.onSuccess(data);
                }
            }

            @Override
            public void onError(ResponseError e) {
                Logger2.info("NewCategoryManager", "getCategoryTitles response error " + e.toString());
                if (titleListener != null) {
                    titleListener.onFailure();
                }
            }
        });
    }

    public void fetchTagGameList(String secondTagId, String thirdTagId, int pageNo, int pageSize, TagGameListener listener) {
        // Replaced on every call; responses of an earlier in-flight request are dropped.
        this.tagGameListener = listener;
        // For example, two calls produce ids 1 and 2. If the response to call 1 arrives after call
        // 2 was made, 1 differs from 2 and the response is dropped.
        final int requestId = ++tagGameRequestId;
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder()
                .putString("secondCategoryTagId", secondTagId)
                .putString("thirdCategoryTagId", thirdTagId)
                .putInt("pageNo", pageNo)
                .putInt("size", pageSize);

        Logger2.info("NewCategoryManager", "fetchTagGameList svr secondCategoryTagId = " + secondTagId + " thirdCategoryTagId =" + thirdTagId);

        String url = ApiUrls.GameListUrls.getTagIntersectionUrl();
        QgNetworkClientUtil.sendGetRequest(url, paramsBuilder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response rsp) {
                final String retCode = rsp.getCode();
                final String retMsg = rsp.getMsg();
                // pageDto may be null; the log line guards for that, and a null value is passed on
                // to the listener unchanged.
                PageDto pageDto = (PageDto) rsp.getData();
                Logger2.info("NewCategoryManager", "fetchTagGameList svr rsp retCode = " + retCode + " retMsg =" + retMsg);
                Logger2.info("NewCategoryManager", "fetchTagGameList svr rsp isEnd = " + (pageDto == null ? " null" : pageDto.getEnd()));
                // A response is delivered only when a listener is still set and no newer request
                // has been made.
                if (tagGameListener != null && requestId == tagGameRequestId) {
                    tagGameListener.onSuccess(pageDto);
                }
            }

            @Override
            public void onError(ResponseError e) {
                Logger2.error("NewCategoryManager", "getTagGameList onFailure  : " + e);
                // Errors use the same check, so a failure of a superseded request is never
                // reported.
                if (tagGameListener != null && requestId == tagGameRequestId) {
                    tagGameListener.onFailure();
                }
            }
        });

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Clears both listeners so that callbacks arriving after the owner is destroyed do
        // nothing.
        tagGameListener = null;
        titleListener = null;
    }
}
