/*
 * Room entity for tbl_qg_video_info with one row per videoId, storing a game video's playback
 * data, view and like counters, size, crop type and the trace and session ids used for reporting.
 * The fields marked @Ignore (compilation info, GameInfo, tags, ad tracks, ad trace and position
 * ids, and videoStyle) exist only on the in-memory object, so an instance loaded from the database
 * has them null until a caller sets them again. The liked and recent-play flags are kept as ints
 * rather than booleans. toString prints every field, including the ignored ones.
 */
package com.nearme.play.model.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * 游戏视频信息
 */
@Entity(tableName = "tbl_qg_video_info")
public class QgVideoInfo {
    //视频是横屏还是竖屏
    @ColumnInfo(name = "cropType")
    private int cropType;
    //视频时长
    @ColumnInfo(name = "video_duration")
    private int videoDuration;
    //视频id
    @ColumnInfo(name = "video_id")
    @PrimaryKey
    @NonNull
    private String videoId;
    //视频预览图
    @ColumnInfo(name = "video_preview")
    private String videoPreviewPicture;
    //视频标题
    @ColumnInfo(name = "video_title")
    private String videoTitle;
    //视频url链接
    @ColumnInfo(name = "video_url")
    private String videoUrl;
    //视频简介
    @ColumnInfo(name = "video_summary")
    private String videoSummary;
    //再次播放的时间
    @ColumnInfo(name = "videoOffset")
    private int videoOffset;

    //视频被播放了多少次
    @ColumnInfo(name = "play_times")
    private int playTimes;
    //视频被点赞了多少次
    @ColumnInfo(name = "like_times")
    private int likedTimes;
    //是否被该用户点赞了
    @ColumnInfo(name = "is_liked")
    private int isLiked;
    //视频是否跟最近游玩过的游戏相关
    @ColumnInfo(name = "is_recent_play_game")
    private int isRecentPlayGame;
    //视频的宽
    @ColumnInfo(name = "width")
    private int width;
    //视频的高
    @ColumnInfo(name = "height")
    private int height;
    /**
     * The field gamePkg is stored in a column named pkgName, so queries on this table must use
     * pkgName, not gamePkg.
     */
    @ColumnInfo(name = "pkgName")
    private String gamePkg;
    @ColumnInfo(name = "srcKey")
    private String srcKey;
    @ColumnInfo(name = "traceId")
    private String traceId;
    //上报session id
    @ColumnInfo(name = "sessionId")
    private String sessionId;
    //合集信息
    @Ignore
    private QgVideoCompilationInfo qgVideoCompilationInfo;
    @ColumnInfo(name = "source")
    private String source;
    /**
     * Room skips this field, so a GameInfo attached here is lost once the row is saved and read
     * back.
     */
    @Ignore
    private GameInfo gameInfo;
    @Ignore
    private List<VideoTagInfo> videoTags;
    /**
     * Each entry pairs an ad event code with its URLs; the list is kept by reference, and Room
     * does not persist it.
     */
    @Ignore
    private List<QgAdVideoTrack> tracks;
    /**
     * Held only in memory, as is adPosId below.
     */
    @Ignore
    private String adTraceId;

    @Ignore
    private String adPosId;


    public int getCropType() {
        return cropType;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    /**
     * The annotation only informs tooling: a newly constructed instance returns null here until
     * setVideoId is called, and such an object cannot be inserted because the primary key column
     * is NOT NULL.
     */
    @NonNull
    public String getVideoId() {
        return videoId;
    }

    public String getVideoPreviewPicture() {
        return videoPreviewPicture;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoSummary() {
        return videoSummary;
    }

    public int getVideoOffset() {
        return videoOffset;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public int getLikedTimes() {
        return likedTimes;
    }

    /**
     * Returns the stored int unchanged; no mapping to a boolean happens here, and the same applies
     * to getIsRecentPlayGame.
     */
    public int getIsLiked() {
        return isLiked;
    }

    public int getIsRecentPlayGame() {
        return isRecentPlayGame;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getGamePkg() {
        return gamePkg;
    }

    public String getSrcKey() {
        return srcKey;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Null for rows loaded through Room, since the field is ignored there and only a caller that
     * set it beforehand gets a value.
     */
    public QgVideoCompilationInfo getQgVideoCompilationInfo() {
        return qgVideoCompilationInfo;
    }

    public String getSource() {
        return source;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public List<VideoTagInfo> getVideoTags() {
        return videoTags;
    }

    public List<QgAdVideoTrack> getTracks() {
        return tracks;
    }

    public String getAdTraceId() {
        return adTraceId;
    }

    public String getAdPosId() {
        return adPosId;
    }


    /**
     * 广告视频专属数据
     */
    @Ignore
    private String videoStyle;
    /**
     * 广告视频专属数据
     */
    public String getVideoStyle() {
        return videoStyle;
    }

    /**
     * Like the other ad-only fields, videoStyle is ignored by Room and never survives a database
     * round trip.
     */
    public void setVideoStyle(String videoStyle) {
        this.videoStyle = videoStyle;
    }

    public void setCropType(int cropType) {
        this.cropType = cropType;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Performs no null check; a null set here only fails later, when Room writes the NOT NULL
     * primary key.
     */
    public void setVideoId(@NonNull String videoId) {
        this.videoId = videoId;
    }

    public void setVideoPreviewPicture(String videoPreviewPicture) {
        this.videoPreviewPicture = videoPreviewPicture;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoSummary(String videoSummary) {
        this.videoSummary = videoSummary;
    }

    public void setVideoOffset(int videoOffset) {
        this.videoOffset = videoOffset;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public void setLikedTimes(int likedTimes) {
        this.likedTimes = likedTimes;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public void setIsRecentPlayGame(int isRecentPlayGame) {
        this.isRecentPlayGame = isRecentPlayGame;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setGamePkg(String gamePkg) {
        this.gamePkg = gamePkg;
    }

    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setQgVideoCompilationInfo(QgVideoCompilationInfo qgVideoCompilationInfo) {
        this.qgVideoCompilationInfo = qgVideoCompilationInfo;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setVideoTags(List<VideoTagInfo> videoTags) {
        this.videoTags = videoTags;
    }

    public void setTracks(List<QgAdVideoTrack> tracks) {
        this.tracks = tracks;
    }

    public void setAdTraceId(String adTraceId) {
        this.adTraceId = adTraceId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    @Override
    public String toString() {
        // Covers every field, including the ignored and nested ones, whose own toString output is
        // embedded, such as each QgAdVideoTrack entry in tracks.
        return "QgVideoInfo{" +
                "videoId='" + videoId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoTitle='" + videoTitle + '\'' +
                ", videoSummary='" + videoSummary + '\'' +
                ", videoDuration=" + videoDuration +
                ", videoPreviewPicture='" + videoPreviewPicture + '\'' +
                ", playTimes=" + playTimes +
                ", likedTimes=" + likedTimes +
                ", source='" + source + '\'' +
                ", isLiked=" + isLiked +
                ", isRecentPlayGame=" + isRecentPlayGame +
                ", width=" + width +
                ", height=" + height +
                ", gamePkg='" + gamePkg + '\'' +
                ", srcKey='" + srcKey + '\'' +
                ", traceId='" + traceId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", cropType=" + cropType +
                ", videoOffset=" + videoOffset +
                ", gameInfo=" + gameInfo +
                ", qgVideoCompilationInfo=" + qgVideoCompilationInfo +
                ", videoTags=" + videoTags +
                ", tracks=" + tracks +
                ", adTraceId='" + adTraceId + '\'' +
                ", adPosId='" + adPosId + '\'' +
                ", videoStyle='" + videoStyle + '\'' +
                '}';
    }
}
