/*
 * Fetches the recommended page for the search screen over the network and hands it to listeners as
 * a Response wrapping a PageDto. requestRecommend sends the GET request; on success the handler
 * takes the first page of the first module, records its experiment id, reports exposure and
 * notifies each listener. Missing modules, missing pages and empty card lists reach listeners
 * through onError, and so do request failures.
 */
package app.search2;

import android.annotation.SuppressLint;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.module.ModulePageRsp;
import com.heytap.instant.game.web.proto.module.ModuleRsp;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.UserServiceHelper;
import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.stat2.StatAgent;
import app.stat2.StatManager;
import log.Logger2;

/**
 * 保存来自网络的数据，结果为Response类型
 */
public class RecommendNetworkStorage extends ListenerRegistry<Response, String> {

    /**
     * Experiment id of the last page delivered with cards; null until such a page arrives.
     */
    private String experimentId;

    /**
     * Reports two raw exposure events through the pre-card tracker; they differ only in event id
     * and carry the same module, page and experiment ids.
     */
    private void reportExposure(String experimentId) {
        StatAgent moduleExpose = StatManager.getInstance()
                .createRawEvent("1002", "601", StatManager.getEventType(true))
                .add("module_id", "80")
                .add("page_id", "801")
                .add("experiment_id", experimentId);

        PreCardTracker.getInstance().reportPreCard(moduleExpose);

        StatAgent pageExpose = StatManager.getInstance()
                .createRawEvent("1002", "602", StatManager.getEventType(true))
                .add("module_id", "80")
                .add("page_id", "801")
                .add("experiment_id", experimentId);

        PreCardTracker.getInstance().reportPreCard(pageExpose);
    }

    @Override
    protected void clearListeners() {
        super.clearListeners();
    }

    public String getExperimentId() {
        return experimentId;
    }

    @SuppressLint("CheckResult")
    public void requestRecommend(String traceId) {
        // The trace id is sent as a header, while the scene id and the user's platform token are
        // added as request parameters.
        Map<String, String> extParams = new HashMap<>();
        extParams.put("traceId", traceId);

        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.setHeaders(extParams);
        builder.putString("sceneId", "3");
        builder.putString("token", UserServiceHelper.platformToken());

        QgNetworkClientUtil.sendGetRequest(ApiUrls.SceneUrls.getSceneQueryUrl(), builder.build(), Response.class, new ResponseHandler<Response>() {

            @Override
            public void onSuccess(Response response) {
                Logger2.debug("@search_NetworkStorage", "requestRecommend" + "onSuccess");
                // A null response returns without notifying anyone, so listeners get neither a
                // result nor an error for this request.
                if (response == null) {
                    return;
                }
                ModuleRsp moduleRsp = (ModuleRsp) response.getData();
                // 数据返回正常
                if (null != moduleRsp && moduleRsp.getModuleItemRspList() != null && moduleRsp.getModuleItemRspList().size() > 0) {
                    // Only the first module item and its first page are used; any later items are
                    // ignored.
                    List<ModulePageRsp> pageRspList = moduleRsp.getModuleItemRspList().get(0).getModulePageRsps();
                    PageDto<BaseCardDto> pageDto = (pageRspList == null || pageRspList.isEmpty()) ? null : pageRspList.get(0).getBaseCardDto();
                    // A missing page or an empty card list is reported as an error with an empty message.
                    if (pageDto == null || pageDto.getCardDtos() == null || pageDto.getCardDtos().isEmpty()) {
                        for (ResultListener<Response, String> listener : getListeners()) {
                            listener.onError("");
                        }
                    } else {
                        // The experiment id is stored and registered with the tab manager under
                        // the page id before listeners run, so getExperimentId is already current
                        // inside onResult.
                        experimentId = pageRspList.get(0).getExpItemId();
                        int pageId = pageRspList.get(0).getPageId();
                        TabManager.Companion.getInstance().setPageExperimentId(pageId, experimentId);

                        reportExposure(pageRspList.get(0).getExpItemId());
                        // A new Response carries the page DTO as its data and keeps the original
                        // code, ext and msg, so listeners receive the page rather than the module
                        // wrapper.
                        Response pageDtoRes = new Response<PageDto>();
                        pageDtoRes.setCode(response.getCode());
                        pageDtoRes.setExt(response.getExt());
                        pageDtoRes.setMsg(response.getMsg());
                        pageDtoRes.setData(pageDto);

                        for (ResultListener<Response, String> listener : getListeners()) {
                            // saveWords is passed as true for network results, while the file
                            // cache passes false.
                            listener.onResult(pageDtoRes, getSession().getId(), true);
                        }
                    }
                } else {
                    for (ResultListener<Response, String> listener : getListeners()) {
                        listener.onError("");
                    }
                }
            }

            @Override
            public void onError(ResponseError responseError) {
                // The error message is forwarded unchanged to every listener.
                Logger2.debug("@search_NetworkStorage", "requestRecommend" + "#onError(throwable): " + responseError.message);
                for (ResultListener<Response, String> listener : getListeners()) {
                    listener.onError(responseError.message);
                }
            }
        });

    }
}
