/*
 * Sends the category-screen GET requests through QgNetworkClientUtil and hands each result to a
 * caller-supplied callback. The paged game list for one tag is converted to a CardPage and
 * delivered through a Guava FutureCallback. The label list, the category list and the raw tag game
 * list are delivered through CategoryCallback. Each method builds its query parameters and sends
 * the request. Its response handler then logs the code and message, casts the data to the expected
 * type and invokes the callback unless it is null. No state is kept between calls, and
 * getSession() supplies the trace id passed on with loaded data.
 */
package com.nearme.play.module.category.current;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.card.classify.TitleGameContentDto;
import com.heytap.instant.game.web.proto.classify.ClassifyTitleRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.middleware.comp.common.util.CardFactory;

import account.UserServiceHelper;
import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.util.JsonUtils;
import banner.CardPage;
import banner.PageState;
import log.Logger2;

import java.util.List;

public class CategoryManager {

    /**
     * Requests one page of games for a tag: type 6, tagId as contentKey, trackId as ext. The
     * response is turned into a CardPage by CardFactory using the same pageNo, pageSize and
     * pageState. A null PageDto is still passed to createPageRequest, and the callback still gets
     * onSuccess.
     */
    public static void fetchTagGameList(String trackId, long tagId, int pageNo, int pageSize, FutureCallback<CardPage> callback, PageState pageState) {
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.putString("type", "6");
        builder.putLong("contentKey", tagId);
        builder.putInt("pageNo", pageNo);
        builder.putInt("size", pageSize);
        builder.putString("ext", trackId);
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getListGameUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                String retCode = response.getCode();
                String retMsg = response.getMsg();

                // The data is expected to be a PageDto. A null value is allowed and is checked
                // before the cards are walked.
                PageDto pageDto = (PageDto) response.getData();

                if(pageDto != null){
                    List<BaseCardDto> cardDtoList = pageDto.getCardDtos();

                    // Every GameCardDto in the page gets page id 5040 before conversion, so the
                    // cards built from this list carry that id. Other card types are left
                    // unchanged.
                    if(cardDtoList != null && cardDtoList.size() > 0){
                        for(BaseCardDto cardDto : cardDtoList){
                            if(cardDto instanceof GameCardDto){
                                ((GameCardDto) cardDto).setPageId(Long.parseLong("5040"));
                            }
                        }
                    }
                }

                Logger2.debug("CurrentCategoryManager", "fetchTagGameList svr rsp retCode=" + retCode + " retMsg=" + retMsg
                        + " isEnd=" + (pageDto == null ? " null" : pageDto.getEnd()));

                // retCode is never compared to a success code here. It is only forwarded to
                // CardFactory, so any reply that reaches onSuccess ends in callback.onSuccess.
                CardPage cardPage = CardFactory.getInstance().createPageRequest(pageDto, pageNo, pageSize, retCode, getSession().getTraceId(), pageState);

                if (callback != null) {
                    callback.onSuccess(cardPage);
                }
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.info("CurrentCategoryManager", "标签游戏列表请求数据失败:" + error);
                if (callback != null) {
                    // The error message is wrapped in a plain Throwable because
                    // FutureCallback.onFailure needs one.
                    Throwable throwable = new Throwable(error.message);
                    callback.onFailure(throwable);
                }
            }
        });

    }

    /**
     * Uses the same endpoint and type 6 as fetchTagGameList, but ext carries gameContentDto
     * serialized to JSON. The PageDto goes to CategoryCallback raw, with no CardFactory conversion
     * and no page-id rewriting.
     */
    public static void reqCategoryGameList(int pageNo, int size, long tagId, final TitleGameContentDto gameContentDto,
                                           CategoryCallback callback, int labelIndex) {
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.putString("type", "6");
        builder.putLong("contentKey", tagId);
        builder.putInt("pageNo", pageNo);
        builder.putInt("size", size);
        builder.putString("ext", JsonUtils.toJson(gameContentDto));
        Logger2.info("CurrentCategoryManager", "type =  6"
                +" contentKey = "+tagId+" pageNo = "+pageNo+" size = "+size+" ext = "+JsonUtils.toJson(gameContentDto));
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getListGameUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                String retCode = response.getCode();
                String retMsg = response.getMsg();
                PageDto pageDto = (PageDto) response.getData();

                Logger2.debug("CurrentCategoryManager", "reqCategoryGameList svr rsp retCode =" + retCode
                        + " retMsg=" + retMsg + " isEnd=" + (pageDto == null ? " null" : pageDto.getEnd()));
                if (callback != null) {
                    String traceId = getSession().getTraceId();
                    // The key is built by string concatenation, not arithmetic: tagId 12 and
                    // labelIndex 3 give "123", so 123L. A negative labelIndex such as -1 gives
                    // "12-1", and a result beyond the long range also fails to parse. In both
                    // cases the exception is only printed, so the callback hears neither success
                    // nor failure.
                    try{
                        // the content key is the tag id followed by the label index
                        callback.onGameListLoaded(pageDto, Long.parseLong(tagId+String.valueOf(labelIndex)),pageNo, traceId);
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.info("CurrentCategoryManager", "reqCategoryGameList onFailure  : " + error);
                // Network errors map to onGameListFailed, and no error detail reaches the
                // callback.
                if (callback != null) {
                    callback.onGameListFailed();
                }
            }
        });
    }

    /**
     * Fetches the category titles with no query parameters and passes the ClassifyTitleRsp,
     * possibly null, to onLabelListLoaded. retCode is only logged, so a non-success code still
     * counts as loaded.
     */
    public static void reqCategoryLabelList(CategoryCallback callback) {
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getClassifyTitleUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                String retCode = response.getCode();
                String retMsg = response.getMsg();
                ClassifyTitleRsp classifyTitleRsp = (ClassifyTitleRsp) response.getData();
                Logger2.debug("CurrentCategoryManager", "reqCategoryLabelList svr rsp retCode = " + retCode + " ret Msg =" + retMsg);

                if (callback != null) {
                    callback.onLabelListLoaded(classifyTitleRsp);
                }
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.info("CurrentCategoryManager", "reqCategoryLabelList onFailure  : " + error);
                if (callback != null) {
                    callback.onLabelListFailed();
                }
            }
        });
    }

    /**
     * Requests the category card list with the user's platform token and fixed paging values sent
     * as strings: page 0, size 20. This method therefore only ever asks for that first page.
     */
    public static void reqCategoryList(CategoryCallback callback) {
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.putString("pageNo", "0");
        builder.putString("size", "20");
        builder.putString("token", UserServiceHelper.platformToken());
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getCardClassificationUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                String retCode = response.getCode();
                String retMsg = response.getMsg();
                PageDto pageDto = (PageDto) response.getData();
                Logger2.debug("CurrentCategoryManager", "reqCategoryList svr rsp ret Code=" + retCode + " ret_Msg=" + retMsg
                        + " isEnd=" + (pageDto == null ? " not date " : pageDto.getEnd()));

                if (callback != null) {
                    String traceId = getSession().getTraceId();
                    // pageDto may be null here. It is passed on unchanged with the trace id.
                    callback.onCategoryListLoaded(pageDto, traceId);
                }
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.info("CurrentCategoryManager", "reqCategoryList onFailure  : " + error);
                if (callback != null) {
                    callback.onCategoryListFailed();
                }
            }
        });
    }

    /**
     * Receives results for the three CategoryCallback requests, with one success and one failure
     * method per request. The failure methods carry no error detail.
     */
    public interface CategoryCallback {
        void onLabelListLoaded(ClassifyTitleRsp label);

        void onLabelListFailed();

        void onCategoryListLoaded(PageDto pageDto, String traceId);

        void onCategoryListFailed();

        void onGameListLoaded(PageDto pageDto, long contentKey, int pageNo, String traceId);

        void onGameListFailed();
    }
}
