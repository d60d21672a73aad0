/*
 * Loads short-video lists for label, tag and compilation pages, and resolves single videos and
 * their like state for one process-wide instance. Each query method posts a request object through
 * QgNetworkClientUtil and turns each returned VideoInfo into a QgVideoInfo keyed by the session
 * id. It can pre-cache each item on wifi and fires a like-state query for the same items, then
 * reports the result or a coded failure through a FutureCallback. getQgVideoInfo chains memory,
 * database and server lookups into one Observable. Callers keep the shown list in the inherited
 * videoList through replaceVideoList, appendVideoList and clearVideoList, and like clicks are
 * reported as stat events in reportLikeEvent.
 */
package com.oplus.play.feature.video.internel.manager;

import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.media.CompilationVideoInfo;
import com.heytap.instant.game.web.proto.media.ComplicationVideoReq;
import com.heytap.instant.game.web.proto.media.Doc;
import com.heytap.instant.game.web.proto.media.SingleVideoQueryReq;
import com.heytap.instant.game.web.proto.media.TagContentReq;
import com.heytap.instant.game.web.proto.media.TagVideoInfo;
import com.heytap.instant.game.web.proto.media.ThumbupQueryReq;
import com.heytap.instant.game.web.proto.media.UserThumbupInfo;
import com.heytap.instant.game.web.proto.media.VideoInfo;
import com.heytap.instant.game.web.proto.media.VideoQueryReq;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.model.data.entity.QgVideoCompilationInfo;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.feature.video.internel.VideoZoneLabelAdapter;
import com.nearme.play.app.BaseApp;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import account.UserServiceHelper;
import account.UserSession;
import log.Logger2;
import player.PlayInfo;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.player.playback.VideoPlayerManager;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import app.instance.ServiceRegistry;
import video.dao.VideoInfoRepository;
import app.request.RequestUrlBuilder;
import app.stat2.StatAgent;
import app.stat2.StatManager;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import game.video.QgVideoListResult;
import game.video.VideoEntry;
import app.video.FullscreenStatReporter;
import app.video.VideoConverter;
import app.webcache.key.CacheEntryKey;

/**
 * The videoList, videoMap, database, getSession, saveVideoInfo, thumbUp and cancelThumbUp members
 * used below come from VideoLikeManager, so list, cache and like-state storage is shared with that
 * superclass.
 */
public class LabelVideoInfoManager extends VideoLikeManager {
    private static final String TAG = "QgLabelVideoInfoManager";

    /**
     * Created lazily by the synchronized getInstance, so at most one instance exists per class
     * loader.
     */
    private static LabelVideoInfoManager instance;

    public int playingPosition;

    /**
     * Adapter holder kept for callers; setHolder, clearHolder and getHolder are its only readers
     * and writers here.
     */
    private VideoZoneLabelAdapter.Holder holder;

    /**
     * Supplies mod_id (from url) and page_id (from method) for like reports; while it is null,
     * reportLikeEvent falls back to fixed defaults.
     */
    private CacheEntryKey pageConfig;

    /**
     * 下载任务队列,key为videoUrl
     */
    private final Map<String, VideoEntry> downloadTasks = new ConcurrentHashMap<>();
    /**
     * Maps a video URL to its video id, written by preCacheVideo under the same key it uses for
     * downloadTasks.
     */
    private final Map<String, String> videoIdByUrl = new ConcurrentHashMap<>();


    private final Map<String, Boolean> booleanCache = new ConcurrentHashMap<>();
    /**
     * Read by queryUserThumbup as the source of like counts when videoList is empty.
     */
    private final List<QgVideoInfo> cachedVideos = new ArrayList<>();

    public int currentPosition = 0;
	public int lastPosition  = 0;

    public int pendingPosition = 0;

    /**
     * How many label videos the full-screen cards started with the mobile-data toast, as
     * QgVideoInfoManager.count does for the zone's videos.
     */
    public int selectIndex = 0;

    /**
     * Context from the first getInstance call, held for the life of the singleton.
     */
    private final Context context;

    /**
     * Private so instances come only from getInstance; it also fills the inherited database field
     * from ServiceRegistry.
     */
    private LabelVideoInfoManager(Context context) {
        this.context = context;
        this.database = ServiceRegistry.getInstance(VideoInfoRepository.class);
    }

    /**
     * Pushes a video's like flag to the server: isLiked 0 cancels the thumb-up, 1 sets it, and any
     * other value does nothing. Exceptions from either call propagate to the caller.
     */
    private void updateLikeState(QgVideoInfo videoInfo) throws Exception {
        if (videoInfo.getIsLiked() == 0) {
            cancelThumbUp(videoInfo.getVideoId());
        } else if (videoInfo.getIsLiked() == 1) {
            thumbUp(videoInfo.getVideoId());
        }
    }

    /**
     * Lazy singleton guarded by the class lock. Only the context from the first call is stored,
     * and later arguments are ignored, which is why callers pass the application instance.
     */
    public synchronized static LabelVideoInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new LabelVideoInfoManager(context);
        }
        return instance;
    }


    /**
     * Memory lookup in the inherited videoMap. A hit emits the value without calling onComplete,
     * so a concat chain built on this source stops there and never subscribes to the database or
     * server sources. A miss completes empty and hands over to the next source.
     */
    private void loadVideoFromCache(String videoId, final ObservableEmitter<QgVideoInfo> observableEmitter) throws Exception {
        if (videoId == null) {
            observableEmitter.onComplete();
        }

        QgVideoInfo cache = videoMap.get(videoId);
        if (cache != null) {
            Logger2.debug(TAG, "loadQgVideoInfo 从内存取到了数据:" + videoId);
            observableEmitter.onNext(cache);
        } else {
            Logger2.debug(TAG, "loadQgVideoInfo 从内存获取不到数据:" + videoId);
            observableEmitter.onComplete();
        }
    }

    /**
     * Posts a single-video query and emits the converted result only when the server code is
     * "2000". Transport errors, null responses and other codes are logged, and the emitter then
     * completes without a value.
     */
    private void loadVideoFromServer(SingleVideoQueryReq singleVideoQueryReq,
                                     final ObservableEmitter<QgVideoInfo> observableEmitter) throws Exception {
        // Catches exceptions thrown while building or sending the request; failures that arrive
        // later come through onError and complete the emitter the same way.
        try {
            RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
            paramsBuilder.setTag(singleVideoQueryReq);
            QgNetworkClientUtil.sendPostRequest(ApiUrls.getVideoQueryUrl(), paramsBuilder.build(),
                    Response.class, new ResponseHandler<Response>() {
                        @Override
                        public void onError(ResponseError error) {
                            Logger2.debug(TAG, "loadQgVideoInfo from svr : " + error.toString());
                            observableEmitter.onComplete();
                        }

                        @Override
                        public void onSuccess(Response response) {
                            if (null == response) {
                                Logger2.error(TAG, "loadQgVideoInfo from svr info rsp = null");
                                observableEmitter.onComplete();
                                return;
                            }
                            Logger2.debug(TAG, "loadQgVideoInfo from svr: ret code = " + response.getCode());
                            // Only the code "2000" carries usable data; every other code completes
                            // without emitting.
                            if ("2000".equals(response.getCode())) {
                                // The session id becomes the page key stamped onto the converted
                                // video.
                                String videoPageKey = getSession().getSessionId();
                                QgVideoInfo qgVideoInfo = VideoConverter.toQgVideoInfo(
                                        (VideoInfo)response.getData(), videoPageKey);
                                if (null == qgVideoInfo) {
                                    Logger2.error(TAG, "loadQgVideoInfo from svr info is null!");
                                    observableEmitter.onComplete();
                                    return;
                                }
                                Logger2.debug(TAG, "loadQgVideoInfo from svr : 从网络获取到了数据,并保存到缓存：" + qgVideoInfo);
                                // Stored through saveVideoInfo before it is emitted, then the
                                // emitter completes because the server is the last source in the
                                // chain.
                                saveVideoInfo(qgVideoInfo, true);
                                observableEmitter.onNext(qgVideoInfo);
                                observableEmitter.onComplete();
                            } else {
                                observableEmitter.onComplete();
                            }
                        }
                    });
        } catch (Throwable throwable) {
            Logger2.error(TAG, "loadQgVideoInfo from svr : " + throwable);
            observableEmitter.onComplete();
        }
    }

    /**
     * Builds a lookup chain for one video and returns null for a null id. With fromCache and
     * fromServer both true, the order is memory, then database, then server. Each later source
     * runs only after the earlier one completes, so a subscriber may receive values from more than
     * one source.
     */
    public Observable<QgVideoInfo> getQgVideoInfo(String videoId, boolean fromCache, boolean fromServer) {
        Observable<QgVideoInfo> cache = Observable.create(observableEmitter -> loadVideoFromCache(videoId, observableEmitter));
        if (null == videoId) {
            return null;
        }
        Observable<QgVideoInfo> database = this.database.observeVideoInfo(videoId);
        SingleVideoQueryReq singleVideoQueryReq = new SingleVideoQueryReq();
        singleVideoQueryReq.setVideoId(videoId);
        Observable<QgVideoInfo> server = Observable.create(observableEmitter -> loadVideoFromServer(singleVideoQueryReq, observableEmitter));
        Observable<QgVideoInfo> req;
        // fromCache controls only the database step; memory is consulted in every case. For
        // example, fromCache=false and fromServer=true gives concat(cache, server).
        if (fromCache) {
            req = Observable.concat(cache, database);
        } else {
            req = cache;
        }
        if (fromServer) {
            req = Observable.concat(req, server);
        }
        // Subscription work runs on the io scheduler, and results are delivered on the Android
        // main thread.
        req = req.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return req;
    }

    /**
     * wifi 下预缓存视频
     */
    public void preCacheVideo(final QgVideoInfo qgVideoInfo) {
        // Pre-caching happens only on a wifi network; on any other network the video is logged and
        // skipped, with nothing recorded.
        if (NetworkUtil.isWifiNetwork(BaseApp.getInstance())) {
            Logger2.debug(TAG, " preCacheVideo is wifi , start cache videoUrl:" + qgVideoInfo.getVideoUrl());
            // The URL is logged before this check; a null URL leaves both maps unchanged.
            if (qgVideoInfo.getVideoUrl() == null) {
                return;
            }
            videoIdByUrl.put(qgVideoInfo.getVideoUrl(), qgVideoInfo.getVideoId());
            // The entry wraps the URL with an empty PlayInfo, and its payload and title are handed
            // to the shared VideoPlayerManager.
            VideoEntry entry = new VideoEntry(qgVideoInfo.getVideoUrl(), new PlayInfo() {
            });
            VideoPlayerManager.getInstance(BaseApp.getInstance()).onPlayInfo(entry.getPayload(),entry.getTitle());
            // Keyed by URL, so pre-caching the same URL again replaces the earlier entry.
            downloadTasks.put(qgVideoInfo.getVideoUrl(), entry);
        } else {
            Logger2.debug(TAG, " preCacheVideo is not wifi , give up cache videoUrl:" + qgVideoInfo.getVideoUrl());
        }
    }


    /**
     * 预缓存下一个视频
     */
    public void preloadNextVideo(Context context, int pos) {
        // Targets the item after pos in videoList. For example, with 5 videos, pos 3 loads index
        // 4, while pos 4 gives index 5, which is not below the size, so the method returns.
        int index = pos + 1;
        List<QgVideoInfo> qgVideoInfoList = getVideoList();
        if (qgVideoInfoList == null || qgVideoInfoList.size() <= index) {
            return;
        }
        // Items without a video id, such as the synthetic cover row added on compilation page 0,
        // are skipped.
        if (qgVideoInfoList.get(index).getVideoId() == null) {
            return;
        }

        // Each value emitted by the memory/database/server chain goes through updateLikeState. An
        // exception thrown there is passed to the error consumer and logged.
        getInstance(BaseApp.getInstance()).getQgVideoInfo(
                        qgVideoInfoList.get(index).getVideoId(), true, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((qgVideoInfo) -> updateLikeState(qgVideoInfo),
                        throwable -> Logger2.error(TAG, "preloadNextVideo error: " + throwable));
    }


    /**
     * 请求合集类型接口
     *
     * @param id           id
     * @param pageKey      未使用
     * @param pageNo       页码，第 0 页时在列表头部加入合集封面
     * @param size         size
     * @param callback     回调
     * @param preCache     是否进行预缓存
     */
    public void queryComplicationVideos(String id, String pageKey, final int pageNo, final int size,
                                        final FutureCallback<QgVideoListResult> callback, boolean preCache) {
        // Requests one page of a compilation. Failures reach the callback as a Throwable whose
        // message is a code: "4000" for a transport error, "2001" for a null or empty video list,
        // and "2000" for a null response, a non-"2000" code, null data or an exception while
        // handling.
        ComplicationVideoReq complicationVideoReq = new ComplicationVideoReq();
        complicationVideoReq.setToken(UserServiceHelper.platformToken());
        complicationVideoReq.setId(id);
        complicationVideoReq.setPageNo(pageNo);
        complicationVideoReq.setSize(size);

        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
        paramsBuilder.setTag(complicationVideoReq);
        // The request carries the platform token, id, page number and size, attached to the params
        // builder as its tag.
        QgNetworkClientUtil.sendPostRequest(ApiUrls.getCompilationUrl(), paramsBuilder.build(), Response.class,
                new ResponseHandler<Response>() {
                    @Override
                    public void onError(ResponseError error) {
                        Logger2.error(TAG, " req video label list pageNo = " + pageNo
                                + " ResponseError = " + error.toString());
                        if (callback != null) {
                            Throwable throwable = new Throwable("4000");
                            callback.onFailure(throwable);
                        }
                    }


                    @Override
                    public void onSuccess(Response response) {
                        if (null != response) {
                            try {
                                String code = response.getCode();
                                if ("2000".equals(code)) {
                                    final String videoPageKey = getSession().getSessionId();
                                    CompilationVideoInfo videoInfos = (CompilationVideoInfo) response.getData();
                                    if (videoInfos == null) {
                                        Logger2.error(TAG, " req video label list pageNo = " + pageNo + " response data null");
                                        if (callback != null) {
                                            Throwable throwable = new Throwable("2000");
                                            callback.onFailure(throwable);
                                        }
                                        return;
                                    }
                                    List<VideoInfo> videos = videoInfos.getVideoInfos();
                                    if (videos == null) {
                                        Logger2.error(TAG, " req video label list pageNo = " + pageNo + " response data null");
                                        if (callback != null) {
                                            Throwable throwable = new Throwable("2001");
                                            callback.onFailure(throwable);
                                        }
                                        return;
                                    }

                                    String bannerPic = videoInfos.getBanner();

                                    // An empty list is reported as "2001", the same code as a null
                                    // list.
                                    if (videos.size() <= 0) {
                                        Logger2.error(TAG, " req video label list pageNo = " + pageNo + " response data size empty");
                                        if (callback != null) {
                                            Throwable throwable = new Throwable("2001");
                                            callback.onFailure(throwable);
                                        }
                                        return;
                                    }
                                    QgVideoListResult qgModel = new QgVideoListResult();
                                    List<QgVideoInfo> qgVideoInfos = new ArrayList<>();
                                    // Page 0 starts with a synthetic item that holds only a
                                    // compilation cover built from the banner picture. For
                                    // example, 10 videos on page 0 give 11 items, with the cover
                                    // first and no video id; later pages give exactly 10.
                                    if (pageNo == 0) {
                                        //构建一个视频封面 做为 复合标签的主封面
                                        QgVideoInfo qgVideoInfo = new QgVideoInfo();
                                        QgVideoCompilationInfo qgVideoCompilationInfo = new QgVideoCompilationInfo();
                                        qgVideoCompilationInfo.setCover(bannerPic);
                                        qgVideoInfo.setQgVideoCompilationInfo(qgVideoCompilationInfo);
                                        qgVideoInfos.add(qgVideoInfo);
                                    }
                                    List<Doc> docs = new ArrayList<>();
                                    for (int i = 0; i < videos.size(); i++) {
                                        VideoInfo videoInfo = videos.get(i);
                                        QgVideoInfo qgVideoInfo = VideoConverter.toQgVideoInfo(videoInfo, videoPageKey);
                                        qgVideoInfos.add(qgVideoInfo);
                                        // Each converted item is offered to preCacheVideo, which
                                        // itself drops it unless the device is on wifi and the URL
                                        // is non-null.
                                        if (preCache) {
                                            preCacheVideo(qgVideoInfo);
                                        }
                                        Doc doc = VideoConverter.toDoc(videoInfo);
                                        docs.add(doc);
                                    }
                                    // The like-state query runs only for a ready user session and
                                    // is not awaited; its results are saved separately after the
                                    // callback may already have fired.
                                    if (UserSession.isReady()) {
                                        queryUserThumbup(docs);
                                    }

                                    qgModel.setQgVideoInfoList(qgVideoInfos);
                                    // The next page key is set to the response code itself, which
                                    // is "2000" on this path.
                                    qgModel.setNextPageKey(code);
                                    callback.onSuccess(qgModel);

                                } else {
                                    Logger2.error(TAG, " req video label list pageNo = " + pageNo + " response ret code = " + code);
                                    if (callback != null) {
                                        Throwable throwable = new Throwable("2000");
                                        callback.onFailure(throwable);
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                // Any exception in the success block, including one from
                                // callback.onSuccess, turns into a "2000" failure, so a caller can
                                // see onFailure after onSuccess.
                                Logger2.error(TAG, " req video label list pageNo = " + pageNo + " e = " + e);
                                if (callback != null) {
                                    Throwable throwable = new Throwable("2000");
                                    callback.onFailure(throwable);
                                }
                            }
                        } else {
                            Logger2.error(TAG, " req video label list pageNo = " + pageNo + "  response null");
                            if (callback != null) {
                                Throwable throwable = new Throwable("2000");
                                callback.onFailure(throwable);
                            }
                        }
                    }
                });
    }


    /**
     * 请求标签类型接口
     *
     * @param content     content
     * @param dataSource  dataSource
     * @param pageNo      pageNo
     * @param size        size
     * @param callback    callback
     * @param preCache    preCache
     */
    public void queryTagVideos(String content, String dataSource, final int pageNo, final int size,
                               final FutureCallback<QgVideoListResult> callback, boolean preCache) {
        // Same flow as queryComplicationVideos, except that the request carries content and
        // dataSource and no cover item is added on any page.
        TagContentReq tagContentReq = new TagContentReq();
        tagContentReq.setToken(UserServiceHelper.platformToken());
        tagContentReq.setContent(content);
        tagContentReq.setDataSource(dataSource);
        tagContentReq.setPageNo(pageNo);
        tagContentReq.setSize(size);

        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
        paramsBuilder.setTag(tagContentReq);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.getTagVideoUrl(), paramsBuilder.build(), Response.class,
                new ResponseHandler<Response>() {
                    @Override
                    public void onError(ResponseError error) {
                        Logger2.error(TAG, " req video label list pageNo = " + pageNo
                                + " ResponseError = " + error.toString());
                        if (callback != null) {
                            Throwable throwable = new Throwable("4000");
                            callback.onFailure(throwable);
                        }
                    }


                    @Override
                    public void onSuccess(Response response) {
                        if (null != response) {
                            try {
                                String code = response.getCode();
                                if ("2000".equals(code)) {
                                    final String videoPageKey = getSession().getSessionId();
                                    TagVideoInfo videoInfos = (TagVideoInfo) response.getData();
                                    if (videoInfos == null) {
                                        Logger2.error(TAG, " req video label list pageNo = " + pageNo + " response data null");
                                        if (callback != null) {
                                            Throwable throwable = new Throwable("2000");
                                            callback.onFailure(throwable);
                                        }
                                        return;
                                    }
                                    List<VideoInfo> videos = videoInfos.getVideoInfos();
                                    // A null list and an empty list both map to "2001"; null data
                                    // above maps to "2000".
                                    if (videos == null || videos.size() == 0) {
                                        Logger2.error(TAG, " req video label list pageNo = " + pageNo + " response data size empty");
                                        if (callback != null) {
                                            Throwable throwable = new Throwable("2001");
                                            callback.onFailure(throwable);
                                        }
                                        return;
                                    }
                                    QgVideoListResult qgModel = new QgVideoListResult();
                                    List<QgVideoInfo> qgVideoInfos = new ArrayList<>();
                                    List<Doc> docs = new ArrayList<>();
                                    for (int i = 0; i < videos.size(); i++) {
                                        VideoInfo videoInfo = videos.get(i);
                                        QgVideoInfo qgVideoInfo = VideoConverter.toQgVideoInfo(videoInfo, videoPageKey);
                                        qgVideoInfos.add(qgVideoInfo);
                                        if (preCache) {
                                            preCacheVideo(qgVideoInfo);
                                        }
                                        Doc doc = VideoConverter.toDoc(videoInfo);
                                        docs.add(doc);
                                    }
                                    if (UserSession.isReady()) {
                                        queryUserThumbup(docs);
                                    }
                                    qgModel.setQgVideoInfoList(qgVideoInfos);
                                    qgModel.setNextPageKey(code);
                                    callback.onSuccess(qgModel);

                                } else {
                                    Logger2.error(TAG, " req video label list pageNo = " + pageNo + " response ret code = " + code);
                                    if (callback != null) {
                                        Throwable throwable = new Throwable("2000");
                                        callback.onFailure(throwable);
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                Logger2.error(TAG, " req video label list pageNo = " + pageNo + " e = " + e);
                                if (callback != null) {
                                    Throwable throwable = new Throwable("2000");
                                    callback.onFailure(throwable);
                                }
                            }
                        } else {
                            Logger2.error(TAG, " req video label list pageNo = " + pageNo + "  response null");
                            if (callback != null) {
                                Throwable throwable = new Throwable("2000");
                                callback.onFailure(throwable);
                            }
                        }
                    }
                });
    }



    /**
     * Loads a page of the general video feed with a caller-supplied token and insertMark flag.
     * Failure codes follow the same scheme as the label queries: "4000" for transport, "2001" for
     * an empty list, and "2000" otherwise.
     */
    public void queryVideoList(String token, final int pageNo, final int size,
                               final FutureCallback<QgVideoListResult> callback, boolean preCache, boolean insertMark) {
        VideoQueryReq videoQueryReq = new VideoQueryReq();
        videoQueryReq.setToken(token);
        videoQueryReq.setPageNo(pageNo);
        videoQueryReq.setSize(size);
        videoQueryReq.setInsertMark(insertMark);

        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
        paramsBuilder.setTag(videoQueryReq);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.getVideoQueryPageUrl(false), paramsBuilder.build(), Response.class,
                new ResponseHandler<Response>() {
                    @Override
                    public void onError(ResponseError error) {
                        Logger2.error(TAG, " req video list pageNo = " + pageNo
                                + " ResponseError = " + error.toString());
                        if (callback != null) {
                            Throwable throwable = new Throwable("4000");
                            callback.onFailure(throwable);
                        }
                    }


                    @Override
                    public void onSuccess(Response response) {
                        if (null != response) {
                            try {
                                String code = response.getCode();
                                if ("2000".equals(code)) {
                                    final String videoPageKey = getSession().getSessionId();
                                    // Here the response data is the video list itself rather than
                                    // a wrapper object.
                                    List<VideoInfo> videos = (List<VideoInfo>) response.getData();
                                    if (videos == null) {
                                        Logger2.error(TAG, " req video list pageNo = " + pageNo + " response data null");
                                        if (callback != null) {
                                            Throwable throwable = new Throwable("2000");
                                            callback.onFailure(throwable);
                                        }
                                        return;
                                    }

                                    if (videos.size() <= 0) {
                                        Logger2.error(TAG, " req video list pageNo = " + pageNo + " response data size empty");
                                        if (callback != null) {
                                            Throwable throwable = new Throwable("2001");
                                            callback.onFailure(throwable);
                                        }
                                        return;
                                    }
                                    QgVideoListResult qgModel = new QgVideoListResult();
                                    List<QgVideoInfo> qgVideoInfos = new ArrayList<>();
                                    List<Doc> docs = new ArrayList<>();
                                    for (int i = 0; i < videos.size(); i++) {
                                        VideoInfo videoInfo = videos.get(i);
                                        QgVideoInfo qgVideoInfo = VideoConverter.toQgVideoInfo(videoInfo, videoPageKey);
                                        qgVideoInfos.add(qgVideoInfo);
                                        //视频预加载才会走该逻辑
                                        if (preCache) {
                                            // Videos without a URL are not offered for
                                            // pre-caching.
                                            if (qgVideoInfo.getVideoUrl() != null) {
                                                preCacheVideo(qgVideoInfo);
                                            }
                                        }
                                        Doc doc = VideoConverter.toDoc(videoInfo);
                                        docs.add(doc);
                                    }
                                    if (UserSession.isReady()) {
                                        queryUserThumbup(docs);
                                    }
                                    qgModel.setQgVideoInfoList(qgVideoInfos);
                                    qgModel.setNextPageKey(code);
                                    callback.onSuccess(qgModel);

                                } else {
                                    Logger2.error(TAG, " req video list pageNo = " + pageNo + " response ret code = " + code);
                                    if (callback != null) {
                                        Throwable throwable = new Throwable("2000");
                                        callback.onFailure(throwable);
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                Logger2.error(TAG, " req video list pageNo = " + pageNo + " e = " + e);
                                if (callback != null) {
                                    Throwable throwable = new Throwable("2000");
                                    callback.onFailure(throwable);
                                }
                            }
                        } else {
                            Logger2.error(TAG, " req video list pageNo = " + pageNo + "  response null");
                            if (callback != null) {
                                Throwable throwable = new Throwable("2000");
                                callback.onFailure(throwable);
                            }
                        }
                    }
                });
    }

    /**
     * Clears the inherited list, then copies in the given videos; a null argument leaves the list
     * empty.
     */
    public void replaceVideoList(List<QgVideoInfo> videoList) {
        clearVideoList();
        if (videoList != null) {
            this.videoList.addAll(videoList);
        }
    }

    public void setHolder(VideoZoneLabelAdapter.Holder holder) {
        this.holder = holder;
    }


    public void setPageConfig(CacheEntryKey pageConfig) {
        this.pageConfig = pageConfig;
    }

    public void stopAllPreCache() {
        Logger2.debug(TAG, " preCacheVideo ，stopAllVideoPreCache ");
    }

    //上报视频点赞操作
    @Override
    protected void reportLikeEvent(QgVideoInfo videoInfo, String click_type, String is_cancel,
                                   String experiment_type) {
        // Sends one like-click stat event for a video. Page identifiers come from pageConfig when
        // it is set, otherwise from fixed defaults.
        String modId;
        String pageId;

        if (pageConfig != null) {
            modId = pageConfig.url;
            pageId = pageConfig.method;
        } else {
            modId = "120";
            pageId = "1201";
        }

        StatAgent statAgent = StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_PLAY_CLICK_LIKE, StatManager.getEventType(true))
                .add("mod_id", modId)
                .add("page_id", pageId)
                .add("cont_type", "4")
                .add("cont_id", videoInfo.getVideoId())
                .add("alg_id", videoInfo.getSrcKey())
                .add("click_type", click_type)
                .add("is_cancel", is_cancel)
                .add("trace_id", videoInfo.getTraceId())
                .add("experiment_id", experiment_type)
                .add("ad_trace_id", VideoConverter.nullIfEmpty(videoInfo.getAdTraceId()));

        // At most one extra id is attached: the tag id wins over the collect id, and each branch
        // sends the event once.
        if (FullscreenStatReporter.getTagId() != null) {
            statAgent.add("video_tag_id", FullscreenStatReporter.getTagId()).send();
        } else if (FullscreenStatReporter.getCollectId() != null) {
            statAgent.add("video_collect_id", FullscreenStatReporter.getCollectId()).send();
        } else {
            statAgent.send();
        }
    }


    /**
     * Appends after the existing items with no de-duplication, so the same video can appear twice
     * if it is fetched twice.
     */
    public void appendVideoList(List<QgVideoInfo> remoteVideos) {
        if (videoList != null) {
            videoList.addAll(remoteVideos);
        }
    }

    public void clearVideoList() {
        if (videoList != null) {
            videoList.clear();
        }
    }
    public void clearHolder() {
        holder = null;
    }

    public List<QgVideoInfo> getVideoList() {
        return videoList;
    }

    public VideoZoneLabelAdapter.Holder getHolder() {
        return holder;
    }

    //查询用户是否点赞过视频
    public void queryUserThumbup(List<Doc> docs) {
        // Asks the server which of the given docs the user has thumbed up and saves a like record
        // for each answer. Errors and empty responses are only logged.
        ThumbupQueryReq thumbupQueryReq = new ThumbupQueryReq();
        thumbupQueryReq.setToken(UserServiceHelper.platformToken());
        thumbupQueryReq.setDocs(docs);
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
        paramsBuilder.setTag(thumbupQueryReq);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.getUserThumbupQueryUrl(), paramsBuilder.build(),
                Response.class, new ResponseHandler<Response>() {
                    @Override
                    public void onError(ResponseError error) {
                        Logger2.debug(TAG, "MediaUserThumbupQuery onFailure rsp :  " + error);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        // A missing response or missing data ends the callback without saving
                        // anything.
                        if (response == null || response.getData() == null) {
                            Logger2.debug(TAG, "MediaUserThumbupQuery onSuccess no data");
                            return;
                        }
                        List<UserThumbupInfo> ulist = (List<UserThumbupInfo>) response.getData();
                        Logger2.debug(TAG, "MediaUserThumbupQuery onSuccess UserThumbupInfo :  " + ulist);
                        // Each answer becomes a fresh QgVideoInfo holding only the id, the like
                        // flag and a like count. For example, doc "a" thumbed up with likedTimes
                        // 12 in videoList is saved as id "a", isLiked 1, likedTimes 12.
                        for (int i = 0; i < ulist.size(); i++) {
                            QgVideoInfo videos = new QgVideoInfo();
                            videos.setVideoId(ulist.get(i).getDocId());
                            videos.setIsLiked(ulist.get(i).isThumbuped() ? 1 : 0);
                            // Like counts come from videoList, or from cachedVideos when videoList
                            // is empty and cachedVideos is not. If several entries share an id,
                            // the last match wins, and with no match the count keeps the new
                            // object's default.
                            if (videoList.size() == 0 && cachedVideos.size() > 0) {
                                for (int j = 0; j < cachedVideos.size(); j++) {
                                    if (ulist.get(i).getDocId().equals((cachedVideos.get(j).getVideoId()))) {
                                        videos.setLikedTimes(cachedVideos.get(j).getLikedTimes());
                                    }
                                }
                            } else {
                                for (int j = 0; j < videoList.size(); j++) {
                                    if (ulist.get(i).getDocId().equals((videoList.get(j).getVideoId()))) {
                                        videos.setLikedTimes(videoList.get(j).getLikedTimes());
                                    }
                                }
                            }
                            // Every answer is saved, whether or not a matching list entry was
                            // found.
                            saveVideoInfo(videos, true);
                        }
                    }
                });
    }

}
