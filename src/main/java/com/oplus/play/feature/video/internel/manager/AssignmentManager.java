/*
 * Reports user-task events for video actions to the server. Each report method wraps its single
 * value in a JSON object keyed by an upper-case field name. Only while the user session is ready
 * does it pass that JSON to reportUserTaskEvent, which posts a DTO to the user-task report
 * endpoint. Results are only logged, so callers get no success or failure signal. The manager is a
 * lazily created singleton.
 */
package com.oplus.play.feature.video.internel.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.userTask.UserTaskEventReportDto;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;

import java.util.Map;

import account.UserServiceHelper;
import account.UserSession;
import log.Logger2;
import app.request.RequestUrlBuilder;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;

import org.json.JSONObject;

@SuppressLint("CheckResult")
public class AssignmentManager {

    private static final String TAG = "AssignmentManager";

    private final Context appContext;
    private static AssignmentManager instance;

    private AssignmentManager() {
        this.appContext = BaseApp.getInstance();
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public synchronized static AssignmentManager getInstance() {
        if (instance == null) {
            instance = new AssignmentManager();
        }
        return instance;
    }


    /**
     * Returns before the request completes; the outcome is seen only in the handler's log lines
     * below, and nothing is retried.
     */
    public void reportUserTaskEvent(String bizType, String process,
                                    String behaviorData, Map<String, Object> map) {
        Logger2.debug(TAG, "report process=" + process + ", data=" + behaviorData);
        // Both token fields of the DTO carry the platform token; it is read twice, once here for
        // the account token and once for setToken.
        String session = UserServiceHelper.platformToken();
        UserTaskEventReportDto dto = new UserTaskEventReportDto();
        dto.setToken(UserServiceHelper.platformToken());
        dto.setBizType(bizType);
        dto.setProcess(process);
        dto.setBehaviorData(behaviorData);
        dto.setAccountToken(session);
        // The DTO is handed to the request as the params builder's tag.
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder().setTag(dto);
        QgNetworkClientUtil.sendPostRequest(
                ApiUrls.getUserTaskReportUrl(),
                builder.build(),
                Response.class,
                new ResponseHandler<Response>(){
                    @Override
                    public void onError(ResponseError error) {
                        Logger2.error(TAG, "report error" + error);
                    }

                    @Override
                    public void onSuccess(Response rsp) {

                        if (rsp != null) {
                            Logger2.debug(TAG, "report code=" + rsp.getCode()
                                    + ", msg=" + rsp.getMsg()
                                    + ", ret=" + rsp.getData());
                        } else {
                            Logger2.error(TAG, "report response null");
                        }
                    }
                }
        );
    }

    public void reportLikeVideo(String videoId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // No empty check precedes this, unlike the watch and startup reports, so an empty id
            // is reported as is.
            jsonObject.put("VIDEOID", videoId);
            // The session check comes after the JSON is built; with no ready session the event is
            // dropped without notice.
            if (UserSession.isReady()) {
                reportUserTaskEvent("INSTANTGAME", "lIKE_VIDEO", jsonObject.toString(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportWatchVideo(String videoId) {
        // Null or empty ids are dropped before any JSON is built.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("VIDEOID", videoId);
            if (UserSession.isReady()) {
                reportUserTaskEvent("INSTANTGAME", "WATCH_INSTANTGAME_VIDEO",
                        jsonObject.toString(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportStartupGame(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The id is sent under the PKG_NAME key rather than VIDEOID.
            jsonObject.put("PKG_NAME", id);
            if (UserSession.isReady()) {
                reportUserTaskEvent("INSTANTGAME", "STARTUP_VIDEO_GAME",
                        jsonObject.toString(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportOnlineTime(Long key) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The boxed value is placed in the JSON as given; this method has no empty check.
            jsonObject.put("ONLINE_TIME", key);
            if (UserSession.isReady()) {
                reportUserTaskEvent("INSTANTGAME",
                        "UPLOAD_VIDEO_ONLINE_TIME", jsonObject.toString(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
