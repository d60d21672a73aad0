/*
 * Handles liking and unliking videos. The click and double-click paths change the like flag and
 * count on the given QgVideoInfo right away, copy the change to matching videoList entries by
 * video id, and update the passed views. They then cache and persist the object through
 * saveVideoInfo and post a PlaceholderModel on the event bus. Server calls are separate:
 * toggleLike picks the thumb-up or cancel request from the current flag. requestVideoLike goes the
 * other way, copying loaded like state back onto the caller's object, and subclasses supply
 * reportLikeEvent.
 */
package com.oplus.play.feature.video.internel.manager;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.util.NetworkMonitor;
import app.video.CountFormatter;
import account.UserServiceHelper;
import callback.CardVisitor;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.media.ThumbupReq;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import game.video.PlaceholderModel;
import com.nearme.play.R;
import log.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import video.dao.VideoInfoRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 视频点赞相关处理封装
 */
public abstract class VideoLikeManager {
    /**
     * Dereferenced without a check whenever saveVideoInfo runs with saveToDb true, so it must be
     * assigned before then.
     */
    protected VideoInfoRepository database;
    /**
     * Entries are matched by video id; entries with a null id are skipped, and every matching
     * entry is updated, duplicates included.
     */
    protected List<QgVideoInfo> videoList = new ArrayList<>();
    /**
     * In-memory cache keyed by video id, filled only by saveVideoInfo; ConcurrentHashMap rejects
     * null keys, so saved objects need a non-null id.
     */
    protected Map<String, QgVideoInfo> videoMap = new ConcurrentHashMap<>();

    /**
     * Acts only when isLiked is 1 or 0; any other value skips both branches but still saves the
     * object and posts the event. No server request is sent here.
     */
    public void clickLike(Context context, QgVideoInfo qgVideoInfo, int position, TextView videoLike, String from) {
        if (qgVideoInfo == null) {
            return;
        }
        if (!NetworkMonitor.isNetworkAvailable(context)) {
            ToastHelper.show(R.string.network_error);
            return;
        }
        Logger2.info("QgVideoInfoManager", " clickVideoLike observe isLiked : " + qgVideoInfo.getIsLiked() + "  position : " + position + " LikedTimes : " + qgVideoInfo.getLikedTimes());
        // Unliking lowers the count but never below zero: 5 becomes 4, while 0 stays 0 and is
        // shown again as is.
        if (qgVideoInfo.getIsLiked() == 1) {
            qgVideoInfo.setIsLiked(0);
            if (qgVideoInfo.getLikedTimes() != 0) {
                int likedTimes = qgVideoInfo.getLikedTimes() - 1;
                videoLike.setText(CountFormatter.formatCount(likedTimes));
                qgVideoInfo.setLikedTimes(likedTimes);
                for (int j = 0; j < videoList.size(); j++) {
                    if (videoList.get(j).getVideoId() != null && videoList.get(j).getVideoId().equals(qgVideoInfo.getVideoId())) {
                        videoList.get(j).setLikedTimes(likedTimes);
                        videoList.get(j).setIsLiked(0);
                    }
                }
            } else {
                videoLike.setText(CountFormatter.formatCount(qgVideoInfo.getLikedTimes()));
                for (int k = 0; k < videoList.size(); k++) {
                    if (videoList.get(k).getVideoId() != null && videoList.get(k).getVideoId().equals(qgVideoInfo.getVideoId())) {
                        videoList.get(k).setLikedTimes(qgVideoInfo.getLikedTimes());
                        videoList.get(k).setIsLiked(0);
                    }
                }
            }
            // Clearing this preference lets the next double-click raise the count again, since
            // handleDoubleClick increments only while it is false.
            QuickGamePrefs.setVideoDoubleClickNumber(context, false);
            // isCancel is "1" for an unlike and "0" for a like.
            reportLikeEvent(qgVideoInfo, "click_button", "1", from);
        } else if (qgVideoInfo.getIsLiked() == 0) {
            // Liking reports to AssignmentManager first, then raises the count, for example from 4
            // to 5.
            AssignmentManager.getInstance().reportLikeVideo(qgVideoInfo.getVideoId());
            qgVideoInfo.setIsLiked(1);
            int likedTimes = qgVideoInfo.getLikedTimes() + 1;
            videoLike.setText(CountFormatter.formatCount(likedTimes));
            qgVideoInfo.setLikedTimes(likedTimes);
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).getVideoId() != null && videoList.get(i).getVideoId().equals(qgVideoInfo.getVideoId())) {
                    videoList.get(i).setLikedTimes(likedTimes);
                    videoList.get(i).setIsLiked(1);
                }
            }
            reportLikeEvent(qgVideoInfo, "click_button", "0", from);
        }
        // Runs for both branches, so the cache and database always hold the toggled state.
        saveVideoInfo(qgVideoInfo, true);
        EventBusHelper.post(new PlaceholderModel());
    }

    /**
     * Sends only the server request and leaves the local object unchanged; for an isLiked value
     * other than 0 or 1 nothing is sent and the callback is never invoked.
     */
    public void toggleLike(QgVideoInfo qgVideoInfo, final CardVisitor<Boolean, Void> callback) {
        if (qgVideoInfo == null) {
            return;
        }
        if (qgVideoInfo.getIsLiked() == 1) {
            cancelThumbUpWithCallback(qgVideoInfo.getVideoId(), callback);
        } else if (qgVideoInfo.getIsLiked() == 0) {
            thumbUpWithCallback(qgVideoInfo.getVideoId(), callback);
        }
    }

    /**
     * An OutOfMemoryError in either step is logged and swallowed, so a failed cache put does not
     * stop the database save.
     */
    public void saveVideoInfo(QgVideoInfo qgVideoInfo, boolean saveToDb) {
        if (qgVideoInfo == null) {
            return;
        }
        try {
            videoMap.put(qgVideoInfo.getVideoId(), qgVideoInfo);
        } catch (OutOfMemoryError e) {
            Logger2.error("BaseVideoInfoManager", "oom " + e.getMessage());
            e.printStackTrace();
        }
        if (saveToDb) {
            try {
                Logger2.info("BaseVideoInfoManager", "save db video=" + qgVideoInfo);
                database.saveVideoInfoAsync(qgVideoInfo);
            } catch (OutOfMemoryError e) {
                Logger2.error("BaseVideoInfoManager", "oom " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * clickType is "click_button" or "double_click_screen", and from may be null when reached
     * through onDoubleClick.
     */
    protected abstract void reportLikeEvent(QgVideoInfo qgVideoInfo, String clickType, String isCancel, String from);

    /**
     * Fire-and-forget: the result is only logged.
     */
    public void thumbUp(String videoId) {
        thumbUpWithCallback(videoId, null);
    }


    /**
     * The request carries the platform token and the id as doc id, attached as the params tag;
     * callback may be null.
     */
    public void thumbUpWithCallback(final String mediaId, final CardVisitor<Boolean, Void> callback) {
        ThumbupReq thumbupReq = new ThumbupReq();
        thumbupReq.setToken(UserServiceHelper.platformToken());
        thumbupReq.setDocId(mediaId);
        Logger2.info("BaseVideoInfoManager", "Thumbup req mediaId : " + mediaId);
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
        paramsBuilder.setTag(thumbupReq);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.getThumbupUrl(), paramsBuilder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onError(ResponseError responseError) {
                // Any network or server error is reported to the callback as false.
                if (callback != null) {
                    callback.invoke(false);
                }
                Logger2.info("BaseVideoInfoManager", "Thumbup onFailure rsp :  " + responseError);
            }

            @Override
            public void onSuccess(Response thumbupResultList) {
                // The response's data field is taken as the Boolean result and passed through
                // unchanged.
                Boolean thumbedUp = (Boolean) thumbupResultList.getData();
                if (callback != null) {
                    callback.invoke(thumbedUp);
                }
                Logger2.info("BaseVideoInfoManager", "ThumbupCancel onSuccess ThumbupResultList setThumbup :  " + thumbedUp);
            }
        });
    }

    /**
     * Fire-and-forget: the result is only logged.
     */
    public void cancelThumbUp(String videoId) {
        cancelThumbUpWithCallback(videoId, null);
    }


    /**
     * Same request shape and callback rules as thumbUpWithCallback, posted to the cancel endpoint.
     */
    public void cancelThumbUpWithCallback(String mediaId, final CardVisitor<Boolean, Void> callback) {
        ThumbupReq thumbupReq = new ThumbupReq();
        thumbupReq.setToken(UserServiceHelper.platformToken());
        thumbupReq.setDocId(mediaId);
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
        paramsBuilder.setTag(thumbupReq);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.getThumbupCancelUrl(), paramsBuilder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onError(ResponseError responseError) {
                if (callback != null) {
                    callback.invoke(false);
                }
                Logger2.info("BaseVideoInfoManager", "ThumbupCancel onFailure rsp :  " + responseError);
            }

            @Override
            public void onSuccess(Response thumbupResultList) {
                Boolean thumbedUp = (Boolean) thumbupResultList.getData();
                if (callback != null) {
                    callback.invoke(thumbedUp);
                }
                Logger2.info("BaseVideoInfoManager", "ThumbupCancel onSuccess ThumbupResultList :  " + thumbedUp);
            }
        });
    }

    /**
     * Passes a null from to reportLikeEvent.
     */
    public void onDoubleClick(QgVideoInfo qgVideoInfo, Context context, TextView videoLikeTv, ImageView likeImg) {
        handleDoubleClick(qgVideoInfo, context, videoLikeTv, likeImg, null);
    }

    /**
     * A double-tap only ever likes, never unlikes. For an unliked video the event is always
     * reported, but the count rises only while the double-click preference is false. Setting that
     * preference to true makes later double-taps skip the increment until clickLike clears it.
     */
    public void handleDoubleClick(QgVideoInfo qgVideoInfo, Context context, TextView videoLikeTv, ImageView likeImg, String from) {
        if (qgVideoInfo == null) {
            return;
        }
        if (!NetworkMonitor.isNetworkAvailable(context)) {
            ToastHelper.show(R.string.network_error);
            return;
        }
        if (qgVideoInfo.getIsLiked() == 0) {
            AssignmentManager.getInstance().reportLikeVideo(qgVideoInfo.getVideoId());
            int likedTimes = qgVideoInfo.getLikedTimes();
            Logger2.info("QgVideoInfoManager", " updateDoubleVideoInfo observe isLiked : " + qgVideoInfo.getIsLiked() + " LikeNumber : " + likedTimes + " DoubleClickNumber : " + QuickGamePrefs.isVideoDoubleClickNumber(context));
            reportLikeEvent(qgVideoInfo, "double_click_screen", "0", from);
            // If the preference is already true, only the reports above happen and neither the
            // object nor the views change.
            if (!QuickGamePrefs.isVideoDoubleClickNumber(context)) {
                QuickGamePrefs.setVideoDoubleClickNumber(context, true);
                int newLikedTimes = likedTimes + 1;
                qgVideoInfo.setLikedTimes(newLikedTimes);
                qgVideoInfo.setIsLiked(1);
                likeImg.setSelected(true);
                videoLikeTv.setText(CountFormatter.formatCount(newLikedTimes));
                // This mirror loop copies only the count; matching videoList entries keep their
                // isLiked value.
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getVideoId() != null && videoList.get(i).getVideoId().equals(qgVideoInfo.getVideoId())) {
                        videoList.get(i).setLikedTimes(newLikedTimes);
                    }
                }
                saveVideoInfo(qgVideoInfo, true);
                EventBusHelper.post(new PlaceholderModel());
            }
        } else {
            // An already liked video is not changed; only an analytics event is reported, typed as
            // a button click.
            reportLikeEvent(qgVideoInfo, "click_button", "0", from);
        }
    }

    /**
     * qgVideoInfo must be non-null, as it is dereferenced before loading. The loaded info is
     * observed on the Android main thread, and errors are only logged, so the callback never runs
     * on failure.
     */
    public void requestVideoLike(QgVideoInfo qgVideoInfo, final int position, final CardVisitor<QgVideoInfo, Void> callback) {
        Logger2.info("BaseVideoInfoManager", " updateVideoLike video id : " + qgVideoInfo.getVideoId());
        QgVideoInfoManager.getInstance(BaseApp.getInstance()).loadVideoInfo(qgVideoInfo.getVideoId(), true, false).observeOn(AndroidSchedulers.mainThread()).subscribe(loadedVideoInfo -> {
            Logger2.info("QgVideoInfoManager", " updateVideoLike observe isLiked : " + loadedVideoInfo.getIsLiked() + "  position : " + position + " like number :" + loadedVideoInfo.getLikedTimes());
            // Only isLiked values 1 and 0 are copied; any other loaded value leaves the caller's
            // flag and the list as they were.
            if (loadedVideoInfo.getIsLiked() == 1) {
                qgVideoInfo.setIsLiked(1);
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getVideoId() != null && videoList.get(i).getVideoId().equals(qgVideoInfo.getVideoId())) {
                        videoList.get(i).setIsLiked(1);
                    }
                }
            } else if (loadedVideoInfo.getIsLiked() == 0) {
                qgVideoInfo.setIsLiked(0);
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getVideoId() != null && videoList.get(i).getVideoId().equals(qgVideoInfo.getVideoId())) {
                        videoList.get(i).setIsLiked(0);
                    }
                }
            }
            // srcKey is filled only while still null, so the first matching entry with a non-null
            // srcKey wins and later ones are ignored.
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).getVideoId() != null && videoList.get(i).getVideoId().equals(qgVideoInfo.getVideoId()) && qgVideoInfo.getSrcKey() == null) {
                    qgVideoInfo.setSrcKey(videoList.get(i).getSrcKey());
                }
            }
            // The count is copied after srcKey is filled, so the callback below sees the full
            // merged object.
            qgVideoInfo.setLikedTimes(loadedVideoInfo.getLikedTimes());
            if (callback != null) {
                callback.invoke(qgVideoInfo);
            }
            loadedVideoInfo.setLikedTimes(loadedVideoInfo.getLikedTimes());
            // The loaded object, not the caller's, is cached and persisted, replacing any earlier
            // cache entry for that id.
            saveVideoInfo(loadedVideoInfo, true);
        }, throwable -> Logger2.error("BaseVideoInfoManager", "updateVideoLike error " + throwable.getMessage()));
    }
}
