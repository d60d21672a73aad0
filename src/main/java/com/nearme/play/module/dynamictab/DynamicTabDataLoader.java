/*
 * Fetches one module for DynamicTabActivity with a GET request carrying the scene id and an ext
 * JSON of page id and position. It then reports the first module item, or an error status, through
 * LoadCallback.
 */
package com.nearme.play.module.dynamictab;

import android.text.TextUtils;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModuleRsp;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import java.util.List;

import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;

import app.request.RequestUrlBuilder;

import log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicTabDataLoader {

    private static final String TAG = "a";

    /**
     * Receives every result; it is set once, in the constructor.
     */
    private final LoadCallback listener;

    public DynamicTabDataLoader(LoadCallback loadCallback) {
        this.listener = loadCallback;
    }

    /**
     * Builds the ext parameter: page id 12 and pos 0 give {"pageId":12,"pos":0}. Returns null if
     * JSONObject rejects a value.
     */
    private String buildExtJson(int pageId, int pos) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageId", pageId);
            object.put("pos", pos);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void requestModule(int sceneId, String pageId, int position, String pageQueryUrl) {

        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();

        // An empty page id ends the call without touching the listener, so the caller's loading
        // state is left as it is. A non-numeric id throws from parseInt.
        if(TextUtils.isEmpty(pageId)){
            return;
        }

        int targetPageId = Integer.parseInt(pageId);

        paramsBuilder.putInt("sceneId", sceneId);
        paramsBuilder.putString("ext", buildExtJson(targetPageId, position));
        QgNetworkClientUtil.sendGetRequest(pageQueryUrl, paramsBuilder.build(), Response.class, new ResponseHandler<Response>() {

            @Override
            public void onSuccess(Response response) {
                String code = response.getCode();
                String msg = response.getMsg();
                Logger2.info(TAG, "code = " + code + ", msg = " + msg);
                // A missing payload, or one that is not a ModuleRsp, is reported as NO_DATA.
                if (response.getData() == null || !(response.getData() instanceof ModuleRsp)) {
                    listener.onLoadFailure(LoadErrorViewHelper.ErrorStatus.NO_DATA);
                    return;
                }
                ModuleRsp result = (ModuleRsp) response.getData();
                List<ModuleItemRsp> modulePageRspList = result.getModuleItemRspList();
                // Only the first module item is delivered; an empty or null list counts as
                // NO_DATA.
                if (null != modulePageRspList && modulePageRspList.size() > 0) {
                    ModuleItemRsp itemRsp = modulePageRspList.get(0);
                    listener.onLoadData(itemRsp);
                } else {
                    listener.onLoadFailure(LoadErrorViewHelper.ErrorStatus.NO_DATA);
                }
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.error(TAG, "onFailure " + error.message);
                // Request failures map to REQUEST_ERROR, which the activity shows through its
                // error helper.
                listener.onLoadFailure(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);
            }
        });
    }

    /**
     * Implemented by DynamicTabActivity; each handled response ends in exactly one of these two
     * calls.
     */
    public interface LoadCallback {

        /**
         * 加载数据。
         *
         * @param response 接口返回实体类
         */
        void onLoadData(ModuleItemRsp response);

        /**
         * 加载失败，显示错误页
         *
         * @param errorStatus ErrorStatus
         */
        void onLoadFailure(LoadErrorViewHelper.ErrorStatus errorStatus);


    }
}
