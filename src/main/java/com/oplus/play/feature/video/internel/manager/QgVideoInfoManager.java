/*
 * Serves video data for the video feature. Single videos load through an RxJava chain of memory
 * cache, local repository and server, while lists and pages load from the server. Per-user like
 * state is queried and written back through the inherited saveVideoInfo. Two lists are kept: the
 * inherited videoList (getCurrentVideoList, replaceVideoList, appendVideoList) and this class's
 * videoList2 (getVideoList, setVideoList), and the like query reads liked counts from either.
 * Server responses count as success only with code "2000". Wi-Fi pre-caching hands video URLs to
 * the player manager, and like stat events are tagged with a source key set beforehand on the one
 * shared instance.
 */
package com.oplus.play.feature.video.internel.manager;

import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.media.Doc;
import com.heytap.instant.game.web.proto.media.SingleVideoQueryReq;
import com.heytap.instant.game.web.proto.media.TagListReq;
import com.heytap.instant.game.web.proto.media.ThumbupQueryReq;
import com.heytap.instant.game.web.proto.media.UserThumbupInfo;
import com.heytap.instant.game.web.proto.media.VideoInfo;
import com.heytap.instant.game.web.proto.media.VideoListQueryReq;
import com.heytap.instant.game.web.proto.media.VideoQueryReq;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.feature.video.internel.VideoZoneAdapter;
import com.nearme.play.app.BaseApp;
import com.oplus.play.standalone.stat.constant.StatConstant;

import account.UserServiceHelper;
import account.UserSession;
import app.video.VideoConverter;
import log.Logger2;
import app.request.RequestUrlBuilder;
import app.player.playback.VideoPlayerManager;
import player.PlayInfo;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.instance.ServiceRegistry;
import app.webcache.key.CacheEntryKey;
import kotlin.jvm.functions.Function1;
import app.stat2.StatManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import video.dao.VideoInfoRepository;
import game.video.QgVideoListResult;
import game.video.VideoEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QgVideoInfoManager extends VideoLikeManager {

    private static final String TAG = "QgVideoInfoManager";

    /**
     * Created on the first getInstance call; the Context given on any later call is ignored.
     */
    private static QgVideoInfoManager instance;
    /**
     * Only stored and returned through setPageIndex and getPageIndex; starts at 0.
     */
    private int pageIndex = 0;
    /**
     * Default keys, replaced through the setters below.
     */
    private String tableContentKey = "key_table_content";
    private String tableSrcKey = "key_table_src";

    /**
     * Pre-cache entries keyed by video URL; a repeated URL overwrites the older entry.
     */
    private final Map<String, VideoEntry> cacheTasks = new ConcurrentHashMap<>();
    /**
     * Video URL to video id, filled by preCacheVideo alongside cacheTasks.
     */
    private final Map<String, String> urlToVideoId = new ConcurrentHashMap<>();
    private final Map<String, Boolean> likeStates = new ConcurrentHashMap<>();
    /**
     * Set by setVideoList and returned live by getVideoList. The like query falls back to it for
     * liked counts when the inherited videoList is empty. It is a plain ArrayList, unlike the
     * concurrent maps above.
     */
    private final List<QgVideoInfo> videoList2 = new ArrayList<>();
    private VideoZoneAdapter.Holder zoneHolder;
    private final Context appContext;
    public int count = 0;
    public int sessionCount = 0;
    public int loadCount = 0;

    /**
     * The repository goes into the inherited database field, which loadVideoInfo reads for its
     * local-database source.
     */
    private QgVideoInfoManager(Context appContext) {
        this.appContext = appContext;
        this.database = ServiceRegistry.getInstance(VideoInfoRepository.class);
    }

    /**
     * 从内存缓存加载QgVideoInfo
     */
    private void loadVideoFromCache(String videoId, ObservableEmitter<QgVideoInfo> emitter) throws Exception{
        // A null id completes the emitter here; loadVideoInfo never subscribes with a null id
        // because it returns null first.
        if (videoId == null) {
            emitter.onComplete();
        }
        QgVideoInfo cached = videoMap.get(videoId);
        // A cached entry counts as a hit only if it carries game info. A hit is emitted without
        // onComplete, so in loadVideoInfo's concat the database and server sources after it are
        // never subscribed. A miss completes and lets the next source run.
        if (cached != null && cached.getGameInfo() != null) {
            Logger2.debug(TAG, "loadQgVideoInfo \u4ece\u5185\u5b58\u53d6\u5230\u4e86\u6570\u636e:" + videoId);
            emitter.onNext(cached);
        } else {
            Logger2.debug(TAG, "loadQgVideoInfo \u4ece\u5185\u5b58\u83b7\u53d6\u4e0d\u5230\u6570\u636e:" + videoId);
            emitter.onComplete();
        }
    }

    /**
     * 从服务器端加载QgVideoInfo
     */
    private void loadVideoFromServer(SingleVideoQueryReq req, ObservableEmitter<QgVideoInfo> emitter) throws Exception{
        // The handler runs after sendPostRequest returns, so this try covers only building and
        // sending the request, not the callbacks.
        try {
            RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder().setTag(req);
            QgNetworkClientUtil.sendPostRequest(
                    ApiUrls.getVideoQueryUrl(),
                    builder.build(),
                    Response.class,
                    new ResponseHandler<Response>() {
                        @Override
                        public void onError(ResponseError error) {
                            // Network errors complete the emitter instead of calling onError, so
                            // subscribers see an empty result rather than an error.
                            Logger2.debug(TAG, "loadQgVideoInfo from svr : " + error.toString());
                            emitter.onComplete();
                        }

                        @Override
                        public void onSuccess(Response rsp) {
                            if (rsp == null) {
                                Logger2.error(TAG, "loadQgVideoInfo from svr info rsp = null");
                                emitter.onComplete();
                                return;
                            }
                            Logger2.debug(TAG, "loadQgVideoInfo from svr: ret code = " + rsp.getCode());
                            // Only a response whose code equals "2000" is converted. Any other
                            // code completes the emitter without calling onNext.
                            if ("2000".equals(rsp.getCode())) {
                                // The session token is passed to the converter together with the
                                // server's VideoInfo.
                                String token = getSession().getToken();
                                VideoInfo videoInfo = (VideoInfo) rsp.getData();
                                QgVideoInfo qgVideoInfo = VideoConverter.toQgVideoInfo(videoInfo, token);
                                if (qgVideoInfo == null) {
                                    Logger2.error(TAG, "loadQgVideoInfo from svr info is null!");
                                    emitter.onComplete();
                                    return;
                                }
                                Logger2.debug(TAG, "loadQgVideoInfo from svr : \u4ece\u7f51\u7edc\u83b7\u53d6\u5230\u4e86\u6570\u636e,\u5e76\u4fdd\u5b58\u5230\u7f13\u5b58\uff1a" + qgVideoInfo);
                                // Saved before it is emitted, so the stored record exists by the
                                // time subscribers react.
                                saveVideoInfo(qgVideoInfo, true);
                                emitter.onNext(qgVideoInfo);
                                emitter.onComplete();
                            } else {
                                emitter.onComplete();
                            }
                        }
                    }
            );
        } catch (Throwable e) {
            Logger2.error(TAG, "loadQgVideoInfo from svr : " + e);
        }
    }

    /**
     * 从服务器端加载QgVideoInfoList
     */
    private void loadVideoListFromServer(VideoListQueryReq req,
                                         ObservableEmitter<ArrayList<QgVideoInfo>> emitter) throws Exception{
        try {
            RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
            builder.setTag(req);
            QgNetworkClientUtil.sendPostRequest(ApiUrls.getVideoListUrl(),
                    builder.build(),
                    Response.class,
                    new ResponseHandler<Response>() {
                        @Override
                        public void onError(ResponseError error) {
                            Logger2.debug(TAG, "loadQgVideoInfo from svr : " + error.toString());
                            emitter.onComplete();
                        }

                        @Override
                        public void onSuccess(Response rsp) {
                            if (rsp == null) {
                                Logger2.error(TAG, "loadQgVideoInfoList from svr info rsp = null");
                                emitter.onComplete();
                                return;
                            }
                            Logger2.debug(TAG, "loadQgVideoInfoList from svr: ret code = " + rsp.getCode());
                            // As in the single query, only code "2000" produces an emission; other
                            // codes complete the emitter without one.
                            if ("2000".equals(rsp.getCode())) {
                                String token = getSession().getToken();
                                List<VideoInfo> videoInfos = (List<VideoInfo>) rsp.getData();
                                // Dedupes by video id: for ids [a, b, a] only the first a is
                                // converted, giving two infos and two docs.
                                Map<String, QgVideoInfo> qgVideoInfoMap = new HashMap<>();
                                Logger2.debug(TAG, "loadQgVideoInfoList from svr: videoInfos = " + videoInfos);
                                final List<Doc> docs = new ArrayList<>();
                                final ArrayList<QgVideoInfo> qgVideoInfos = new ArrayList<>();
                                if (videoInfos != null) {
                                    for (int i = 0; i < videoInfos.size(); i++) {
                                        VideoInfo videoInfo = videoInfos.get(i);
                                        if (qgVideoInfoMap.containsKey(videoInfo.getVideoId())) {
                                            continue;
                                        }
                                        QgVideoInfo qgVideoInfo = VideoConverter.toQgVideoInfo(videoInfo, token);
                                        qgVideoInfoMap.put(qgVideoInfo.getVideoId(), qgVideoInfo);
                                        qgVideoInfos.add(qgVideoInfo);
                                        // docs stays index-aligned with qgVideoInfos and is the
                                        // input for the like query.
                                        docs.add(VideoConverter.toDoc(videoInfo));
                                    }
                                }
                                // With a ready session the emission waits for the like query. That
                                // query calls back with null on error or on a null response, and
                                // the list is then emitted with the converter's like flags.
                                // Without a session the list is emitted at once.
                                if (UserSession.isReady()) {
                                    queryThumbupStatusWithCallback(docs, qgVideoInfos, thumbups -> {
                                        if (thumbups != null) {
                                            for (UserThumbupInfo thumbupInfo : thumbups) {
                                                for (QgVideoInfo videoInfo : qgVideoInfos) {
                                                    // The first video whose id matches takes the server
                                                    // flag as 1 or 0, then the inner loop stops.
                                                    if (videoInfo.getVideoId().equals(thumbupInfo.getDocId())) {
                                                        videoInfo.setIsLiked(
                                                                thumbupInfo.isThumbuped() ? 1 : 0
                                                        );
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        emitter.onNext(qgVideoInfos);
                                        emitter.onComplete();
                                        // Function1 is typed to return Void, so the lambda must
                                        // return null.
                                        return null;
                                    });

                                } else {
                                    emitter.onNext(qgVideoInfos);
                                    emitter.onComplete();
                                }

                            } else {
                                emitter.onComplete();
                            }
                        }
                    });
        } catch (Throwable e) {
            Logger2.error(TAG, "loadQgVideoInfo from svr : " + e);
        }
    }

    /**
     * 应用点赞状态
     */
    private void applyLikeState(QgVideoInfo info) throws Exception{
        // 0 cancels, 1 likes, and any other value leaves the like state untouched; both calls come
        // from VideoLikeManager.
        if (info.getIsLiked() == 0) {
            this.cancelThumbUp(info.getVideoId());
        } else if (info.getIsLiked() == 1) {
            this.thumbUp(info.getVideoId());
        }
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized QgVideoInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new QgVideoInfoManager(context);
        }
        return instance;
    }

    public String getTableSrcKey() {
        return tableSrcKey;
    }

    public VideoZoneAdapter.Holder getHolder() {
        return zoneHolder;
    }

    /**
     * 查询点赞状态
     */
    public void queryThumbupStatus(List<Doc> docs) {
        // No list and no callback are passed, so liked counts come from videoList or videoList2.
        queryThumbupStatusWithCallback(docs, null, null);
    }

    public void queryThumbupStatusWithCallback(List<Doc> docs,
                                               ArrayList<QgVideoInfo> qgVideoInfos,
                                               Function1<List<UserThumbupInfo>, Void> callback) {
        ThumbupQueryReq thumbupQueryReq = new ThumbupQueryReq();
        // The platform token identifies the user, and docs name the videos to check.
        thumbupQueryReq.setToken(UserServiceHelper.platformToken());
        thumbupQueryReq.setDocs(docs);

        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.setTag(thumbupQueryReq);
        QgNetworkClientUtil
                .sendPostRequest(
                        ApiUrls.getUserThumbupQueryUrl(), builder.build(),
                        Response.class,
                        new ResponseHandler<Response>() {

                            @Override
                            public void onError(ResponseError error) {
                                // The error path hands null to the callback so that a waiting list
                                // emission still proceeds.
                                if (callback != null) {
                                    callback.invoke(null);
                                }
                                Logger2.debug(TAG, "MediaUserThumbupQuery onFailure rsp :  " + error);
                            }

                            @Override
                            public void onSuccess(Response rsp) {
                                // A null response is treated like an empty result: the callback
                                // still gets null, then the method returns before saving anything.
                                List<UserThumbupInfo> userThumbupInfoInfos = rsp == null ? null : (List<UserThumbupInfo>) rsp.getData();
                                Logger2.debug(TAG, "MediaUserThumbupQuery onSuccess UserThumbupInfo :  " + userThumbupInfoInfos);
                                // The callback runs before the records below are saved, so list
                                // subscribers may receive data before the like state reaches
                                // storage.
                                if (callback != null) {
                                    callback.invoke(userThumbupInfoInfos);
                                }
                                if (userThumbupInfoInfos == null) {
                                    return;
                                }
                                for (int i = 0; i < userThumbupInfoInfos.size(); i++) {
                                    // A partial record carrying only id, like flag and liked
                                    // count, saved for each returned entry.
                                    QgVideoInfo thumbupInfo = new QgVideoInfo();
                                    thumbupInfo.setVideoId(userThumbupInfoInfos.get(i).getDocId());
                                    thumbupInfo.setIsLiked(userThumbupInfoInfos.get(i).isThumbuped() ? 1 : 0);
                                    // Liked-count source: the caller's list when it is non-empty.
                                    // Otherwise videoList is used, unless videoList is empty and
                                    // videoList2 has entries. If both lists are empty the count
                                    // stays at the QgVideoInfo default.
                                    if (qgVideoInfos == null || qgVideoInfos.isEmpty()) {
                                        if (videoList.size() == 0 && videoList2.size() > 0) {
                                            // No break here, so when an id appears more than once
                                            // the last match's count wins; the caller-list loop
                                            // below stops at the first match.
                                            for (int j = 0; j < videoList2.size(); j++) {
                                                if (userThumbupInfoInfos.get(i).getDocId().equals(videoList2.get(j).getVideoId())) {
                                                    thumbupInfo.setLikedTimes(videoList2.get(j).getLikedTimes());
                                                }
                                            }
                                        } else {
                                            for (int j = 0; j < videoList.size(); j++) {
                                                if (userThumbupInfoInfos.get(i).getDocId().equals(videoList.get(j).getVideoId())) {
                                                    thumbupInfo.setLikedTimes(videoList.get(j).getLikedTimes());
                                                }
                                            }
                                        }
                                    } else {
                                        for (QgVideoInfo info : qgVideoInfos) {
                                            if (userThumbupInfoInfos.get(i).getDocId().equals(info.getVideoId())) {
                                                thumbupInfo.setLikedTimes(info.getLikedTimes());
                                                break;
                                            }
                                        }
                                    }
                                    saveVideoInfo(thumbupInfo, true);
                                }
                            }
                        }
                );
    }

    /**
     * Returns videoList2 itself, not a copy, and not the inherited list behind
     * getCurrentVideoList.
     */
    public List<QgVideoInfo> getVideoList() {
        return videoList2;
    }

    /**
     * 加载视频信息<p>
     * 加载顺序为：缓存》数据库》网络
     *
     * @param videoId    要获取QgVideoInfo的ID
     * @param showMock   是否从本地数据库加载
     * @param fromServer 是否从服务器加载
     */
    public Observable<QgVideoInfo> loadVideoInfo(String videoId, boolean showMock, boolean fromServer) {
        // 从缓存中加载QgVideoInfo
        Observable<QgVideoInfo> memObs = Observable.create(emit -> loadVideoFromCache(videoId, emit));

        // Returns null rather than an empty observable, so callers must check; memObs built above
        // is then never subscribed.
        if (videoId == null) {
            return null;
        }
        // 从本地数据库中加载QgVideoInfo
        Observable<QgVideoInfo> dbObs = database.observeVideoInfo(videoId);

        SingleVideoQueryReq videoQueryReq = new SingleVideoQueryReq();
        videoQueryReq.setVideoId(videoId);
        // 从服务器加载QgVideoInfo
        Observable<QgVideoInfo> networkObs = Observable.create(emitter -> {
            loadVideoFromServer(videoQueryReq, emitter);
        });

        Observable<QgVideoInfo> mixedObs;
        // Example: showMock true and fromServer false gives memory then database; showMock false
        // and fromServer true gives memory then server. A memory hit does not complete, so the
        // later sources only run after a miss.
        if (showMock) {
            mixedObs = Observable.concat(memObs, dbObs);
        } else {
            mixedObs = memObs;
        }
        if (fromServer) {
            mixedObs = Observable.concat(mixedObs, networkObs);
        }

        // Subscription work runs on the io scheduler, and results arrive on the Android main
        // thread.
        return mixedObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ArrayList<QgVideoInfo>> loadVideoInfoList(List<String> videoIds,
                                                        boolean showMock,
                                                        boolean fromServer) {
        // A null or empty id list returns null, not an observable.
        if ((videoIds == null) || (videoIds.size() == 0)) {
            return null;
        }
        VideoListQueryReq videoListQueryReq = new VideoListQueryReq();
        videoListQueryReq.setVideoIds(videoIds);
        Logger2.debug(TAG, "loadQgVideoInfoList : videoIds = " + videoIds
                + " \n Url = " + ApiUrls.getVideoListUrl());

        // 从服务器加载QgVideoInfo
        Observable<ArrayList<QgVideoInfo>> networkObs = Observable.create(emitter -> {
            loadVideoListFromServer(videoListQueryReq, emitter);
        });

        // Lists come only from the server source; there is no memory or database step.
        Observable<ArrayList<QgVideoInfo>> obs = networkObs;
        return obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 预缓存视频
     */
    public void preCacheVideo(QgVideoInfo qgVideoInfo) {
        // Pre-caching happens only on Wi-Fi, otherwise the call just logs. qgVideoInfo must be
        // non-null, because its URL is read for the log before any check.
        boolean isWifi = NetworkUtil.isWifiNetwork(BaseApp.getInstance());
        if (isWifi) {
            Logger2.debug(TAG, " preCacheVideo is wifi , start cache videoUrl:" + qgVideoInfo.getVideoUrl());
            if (qgVideoInfo.getVideoUrl() == null) {
                return;
            }
            urlToVideoId.put(qgVideoInfo.getVideoUrl(), qgVideoInfo.getVideoId());
            // The entry wraps the URL with an empty PlayInfo. Its payload and title are handed to
            // the shared player manager, then the entry is kept in cacheTasks under the URL.
            VideoEntry task = new VideoEntry(qgVideoInfo.getVideoUrl(), new PlayInfo() {
            });

            VideoPlayerManager.getInstance(BaseApp.getInstance())
                    .onPlayInfo(task.getPayload(), task.getTitle());
            cacheTasks.put(qgVideoInfo.getVideoUrl(), task);
        } else {
            Logger2.debug(TAG, " preCacheVideo is not wifi , give up cache videoUrl:" + qgVideoInfo.getVideoUrl());
        }
    }

    public void refreshLikeAt(Context context, int position) {
        List<QgVideoInfo> objs = getCurrentVideoList();
        // Out-of-range positions and entries with no id return silently; the list read here is the
        // inherited videoList.
        if (objs == null || objs.size() <= position
                || objs.get(position).getVideoId() == null) {
            return;
        }
        // Loads through memory, database and server, and each emitted record drives thumbUp or
        // cancelThumbUp via applyLikeState; errors are only logged.
        QgVideoInfoManager.getInstance(BaseApp.getInstance())
                .loadVideoInfo(objs.get(position).getVideoId(),
                        true,
                        true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objs2 -> applyLikeState(objs2),
                        throwable -> Logger2.error(TAG, "refreshLikeAt error: " + throwable));
    }

    public void queryVideoPage(String token,
                               int pageNo,
                               int size,
                               FutureCallback<QgVideoListResult> callback,
                               boolean needPreCache,
                               boolean insertMark) {
        // Entry point for the non-ad page endpoint.
        queryVideoPageInternal(token, pageNo, size, callback, needPreCache, insertMark,false);
    }

    public void queryVideoPageInternal(String token,
                               int pageNo,
                               int size,
                               FutureCallback<QgVideoListResult> callback,
                               boolean needPreCache,
                               boolean insertMark,boolean ad) {
        VideoQueryReq videoQueryReq = new VideoQueryReq();
        videoQueryReq.setToken(token);
        videoQueryReq.setPageNo(pageNo);
        videoQueryReq.setSize(size);
        // The ad flag is not part of the request body; it only chooses the URL below.
        videoQueryReq.setInsertMark(insertMark);

        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder().setTag(videoQueryReq);
        QgNetworkClientUtil.sendPostRequest(
                ApiUrls.getVideoQueryPageUrl(ad),
                builder.build(),
                Response.class,
                new ResponseHandler<Response>() {

                    // Failures reach the callback as a Throwable whose message is a code string.
                    // "4000" means a network error and "2001" an empty list. "2000" covers a null
                    // response, null data, a non-2000 code or an exception while converting.
                    @Override
                    public void onError(ResponseError error) {
                        Logger2.error(TAG, " req video list pageNo = " + pageNo + " ResponseError = " + error.toString());
                        if (callback != null) {
                            callback.onFailure(new Throwable("4000"));
                        }
                    }

                    @Override
                    public void onSuccess(Response rsp) {
                        if (rsp == null) {
                            Logger2.error(TAG, " req video list pageNo = " + pageNo + "  response null");
                            if (callback != null) {
                                callback.onFailure(new Throwable("2000"));
                            }
                            return;
                        }
                        try {
                            String code = rsp.getCode();
                            if ("2000".equals(code)) {

                                // This local token shadows the token parameter: the request is
                                // sent with the parameter, while conversion uses the session
                                // token.
                                String token = getSession().getToken();
                                Object result = rsp.getData();
                                if (result == null) {
                                    Logger2.error(TAG, " req video list pageNo = " + pageNo + " response data null");
                                    if (callback != null) {
                                        callback.onFailure(new Throwable("2000"));
                                    }
                                    return;
                                }
                                List<VideoInfo> videoLists = (List<VideoInfo>) result;
                                if (videoLists.size() <= 0) {
                                    Logger2.error(TAG, " req video list pageNo = " + pageNo + " response data size empty");
                                    if (callback != null) {
                                        callback.onFailure(new Throwable("2001"));
                                    }
                                    return;
                                }
                                QgVideoListResult listResult = new QgVideoListResult();
                                List<QgVideoInfo> qgVideoInfoList = new ArrayList<>();
                                final List<Doc> docs = new ArrayList<>();
                                for (int i = 0; i < videoLists.size(); i++) {
                                    VideoInfo infoResult = videoLists.get(i);
                                    QgVideoInfo info = VideoConverter.toQgVideoInfo(infoResult, token);
                                    qgVideoInfoList.add(info);
                                    // With needPreCache, each video with a URL is offered to
                                    // preCacheVideo, which itself only acts on Wi-Fi.
                                    if (needPreCache && info.getVideoUrl() != null) {
                                        preCacheVideo(info);
                                    }
                                    docs.add(VideoConverter.toDoc(infoResult));
                                }
                                // The like query is fired without waiting. The callback gets the
                                // list first, and like state is saved when that query returns.
                                if (UserSession.isReady()) {
                                    queryThumbupStatus(docs);
                                }
                                listResult.setQgVideoInfoList(qgVideoInfoList);
                                // The next-page key is the response code string, so on success it
                                // is always "2000".
                                listResult.setNextPageKey(code);
                                callback.onSuccess(listResult);
                            } else {
                                Logger2.error(TAG, " req video list pageNo = " + pageNo + " response ret code = " + code);
                                if (callback != null) {
                                    callback.onFailure(new Throwable("2000"));
                                }
                            }
                        } catch (Exception e) {
                            Logger2.error(TAG, " req video list pageNo = " + pageNo + " e = " + e);
                            if (callback != null) {
                                callback.onFailure(new Throwable("2000"));
                            }
                        }
                    }
                }
        );
    }

    public void queryTagList(String title, int pageNo, int size, FutureCallback<QgVideoListResult> callback) {
        TagListReq bannerReq = new TagListReq();
        bannerReq.setPageNo(pageNo);
        bannerReq.setSize(size);

        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder().setTag(bannerReq);
        QgNetworkClientUtil.sendPostRequest(
                ApiUrls.getTagListUrl(),
                builder.build(),
                Response.class,
                new ResponseHandler<Response>() {

                    // Unlike the page query, the tag query never calls back on failure. Only a
                    // "2000" code with a non-null list reaches the callback. Every other outcome,
                    // including a null response whose getCode throws into the catch below, is only
                    // logged.
                    @Override
                    public void onError(ResponseError error) {
                        Logger2.error(TAG, " req video tag list pageNo = " + pageNo + " ResponseError = " + error.toString());
                    }

                    @Override
                    public void onSuccess(Response rsp) {
                        if (rsp == null) {
                            Logger2.error(TAG, " req video tag list pageNo = " + pageNo + "  response null");
                        }

                        try {
                            String code = rsp.getCode();
                            if ("2000".equals(code)) {
                                Object result = rsp.getData();
                                List tagLists = (List) result;
                                if (tagLists == null) {
                                    return;
                                }
                                QgVideoListResult listResult = new QgVideoListResult();
                                // The raw tag list goes into the result's extra list; the video
                                // list stays unset.
                                listResult.setExtraList(tagLists);
                                if (callback != null) {
                                    callback.onSuccess(listResult);
                                }
                            } else {
                                Logger2.error(TAG, " req video tag list pageNo = " + pageNo + " response ret code = " + code);
                            }
                        } catch (Exception e) {
                            Logger2.error(TAG, " req video tag list pageNo = " + pageNo + " e = " + e);
                        }
                    }
                }
        );
    }

    public void replaceVideoList(List<QgVideoInfo> miniGameInfoList) {
        // Clears the inherited videoList first, so a null argument leaves it empty.
        clearList();
        if (miniGameInfoList != null) {
            videoList.addAll(miniGameInfoList);
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTableContentKey(String tableContentKey) {
        this.tableContentKey = tableContentKey;
    }

    public void setTableSrcKey(String tableSrcKey) {
        this.tableSrcKey = tableSrcKey;
    }

    /**
     * 全屏页打开的标签视频：标签id与数据来源
     */
    private String tagId;
    private String dataSource;
    /**
     * 点击位置之前的合辑条数，全屏列表不含合辑
     */
    private int compilationOffset;

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setCompilationOffset(int compilationOffset) {
        this.compilationOffset = compilationOffset;
    }

    public void setHolder(VideoZoneAdapter.Holder holder) {
        this.zoneHolder = holder;
    }

    public void setVideoList(List<QgVideoInfo> videoList) {
        // Same replace pattern as replaceVideoList, but applied to videoList2.
        clearVideoList();
        if (videoList != null) {
            videoList2.addAll(videoList);
        }
    }

    /**
     * Its url and method fields become mod_id and page_id in reportLikeEvent; when it is unset the
     * event uses "120" and "1201".
     */
    private CacheEntryKey source;

    public void setSource(CacheEntryKey source) {
        this.source = source;
    }

    public void stopAllPreCache() {
        Logger2.debug(TAG, " preCacheVideo \uff0cstopAllVideoPreCache ");
    }

    /**
     * Builds a full-screen like-click stat event. Content type is fixed at "4", and click type and
     * cancel flag come from the caller. An empty ad trace id is sent as null through nullIfEmpty.
     */
    @Override
    protected void reportLikeEvent(QgVideoInfo qgVideoInfo, String actionType, String flag, String parallel) {
        String modeId = "120";
        String pageId = "1201";
        if (source != null) {
            modeId = source.url;
            pageId = source.method;
        }
        StatManager.getInstance()
                .createTypedEvent(
                        StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_PLAY_CLICK_LIKE,
                        StatManager.getEventType(true)
                )
                .put("mod_id", modeId)
                .put("page_id", pageId)
                .put("cont_type", "4")
                .put("cont_id", qgVideoInfo.getVideoId())
                .put("alg_id", qgVideoInfo.getSrcKey())
                .put("click_type", actionType)
                .put("is_cancel", flag)
                .put("trace_id", qgVideoInfo.getTraceId())
                .put("experiment_id", parallel)
                .put("ad_trace_id", VideoConverter.nullIfEmpty(qgVideoInfo.getAdTraceId()))
                .send();
    }

    public void appendVideoList(List<QgVideoInfo> search) {
        // Adds to the inherited videoList; the argument must be non-null, since addAll is called
        // with it.
        if (videoList != null) {
            videoList.addAll(search);
        }
    }

    public void clearList() {
        if (videoList != null) {
            videoList.clear();
        }
    }

    public void clearHolder() {
        zoneHolder = null;
    }

    public void clearVideoList() {
        if (videoList2 != null) {
            videoList2.clear();
        }
    }

    /**
     * Returns the inherited list itself, so callers see later replace, append and clear calls.
     */
    public List<QgVideoInfo> getCurrentVideoList() {
        return videoList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getTableContentKey() {
        return tableContentKey;
    }
}
