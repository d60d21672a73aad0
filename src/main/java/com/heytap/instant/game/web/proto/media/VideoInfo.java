/*
 * Describes one video item as a protostuff message: playback URL and text, counters, size and crop
 * data, the linked game, compilation and tag entries, and ad tracing fields. Fields are plain
 * storage with no checks. Getters return the stored objects, including lists, so changes made
 * through them alter this instance. Tag numbers run from 1 to 23 without gaps, and because they
 * define the wire layout, a new field should take the next free number rather than reuse or shift
 * one.
 */
package com.heytap.instant.game.web.proto.media;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;

import io.protostuff.Tag;

import java.util.ArrayList;
import java.util.List;

public class VideoInfo {

    @Tag(1)
    private String videoId;

    @Tag(2)
    private String videoUrl;

    @Tag(3)
    private String videoTitle;

    @Tag(4)
    private String videoSummary;

    /**
     * Stored as a plain int with no unit enforced here.
     */
    @Tag(5)
    private int videoDuration;

    @Tag(6)
    private String videoPreviewPicture;

    /**
     * playTimes and likedTimes are ints, so counts above 2147483647 cannot be represented.
     */
    @Tag(7)
    private int playTimes;

    @Tag(8)
    private int likedTimes;

    @Tag(9)
    private String source;

    /**
     * The field is isLiked, but its accessors are isLiked() and setLiked(), so bean tools see a
     * property named liked.
     */
    @Tag(10)
    private boolean isLiked;

    /**
     * Same naming pattern: the accessors expose recentPlayGame, while protostuff uses the field
     * under tag 11.
     */
    @Tag(11)
    private boolean isRecentPlayGame;

    /**
     * Game comes from the gamelist response package, and this message nests that whole structure
     * under tag 12.
     */
    @Tag(12)
    private Game gameInfo;

    /**
     * height and width are stored independently; nothing here derives one from the other or checks
     * that either is positive.
     */
    @Tag(13)
    private int height;

    @Tag(14)
    private int width;

    @Tag(15)
    private String srcKey;

    /**
     * cropType is a raw int code; this class defines and checks no values for it.
     */
    @Tag(16)
    private int cropType;//视频裁剪类型

    /**
     * This is an int, while CompilationInfo.offset is a byte, so copying this value there narrows
     * it: 200 would become -56.
     */
    @Tag(17)
    private int offset;

    @Tag(18)
    private CompilationInfo compilationInfo;

    //视频的标签集合
    @Tag(19)
    private List<VideoTagInfo> videoTags = new ArrayList<>();

    /**
     * toString prints this field under the label traceId, so log searches should use that key
     * rather than adTraceId.
     */
    @Tag(20)
    private String adTraceId;

    @Tag(21)
    private String adPosId;

    @Tag(22)
    private String videoStyle;

    /**
     * Null until set, unlike videoTags, which starts as an empty list; check before iterating.
     */
    @Tag(23)
    private List<AdVideoTrack> tracks;

    public String getAdPosId() {
        return adPosId;
    }

    public String getAdTraceId() {
        return adTraceId;
    }

    public CompilationInfo getCompilationInfo() {
        return compilationInfo;
    }

    public int getCropType() {
        return cropType;
    }

    public Game getGameInfo() {
        return gameInfo;
    }

    public int getHeight() {
        return height;
    }

    public int getLikedTimes() {
        return likedTimes;
    }

    public int getOffset() {
        return offset;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public String getSource() {
        return source;
    }

    public String getSrcKey() {
        return srcKey;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPreviewPicture() {
        return videoPreviewPicture;
    }

    public String getVideoSummary() {
        return videoSummary;
    }

    public List<VideoTagInfo> getVideoTags() {
        return videoTags;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isRecentPlayGame() {
        return isRecentPlayGame;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public void setAdTraceId(String adTraceId) {
        this.adTraceId = adTraceId;
    }

    public void setCompilationInfo(CompilationInfo compilationInfo) {
        this.compilationInfo = compilationInfo;
    }

    public void setCropType(int cropType) {
        this.cropType = cropType;
    }

    public void setGameInfo(Game gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLikedTimes(int likedTimes) {
        this.likedTimes = likedTimes;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public void setRecentPlayGame(boolean recentPlayGame) {
        isRecentPlayGame = recentPlayGame;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoPreviewPicture(String videoPreviewPicture) {
        this.videoPreviewPicture = videoPreviewPicture;
    }

    public void setVideoSummary(String videoSummary) {
        this.videoSummary = videoSummary;
    }

    /**
     * Replaces the default empty list; passing null makes getVideoTags return null, unlike on a
     * fresh instance.
     */
    public void setVideoTags(List<VideoTagInfo> videoTags) {
        this.videoTags = videoTags;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getVideoStyle() {
        return videoStyle;
    }

    public void setVideoStyle(String videoStyle) {
        this.videoStyle = videoStyle;
    }

    public List<AdVideoTrack> getTracks() {
        return tracks;
    }

    public void setTracks(List<AdVideoTrack> tracks) {
        this.tracks = tracks;
    }

    /**
     * Builds a one-line dump of every field, relying on the nested objects' own toString for
     * gameInfo, compilationInfo and each list element.
     */
    @Override
    public String toString() {
        return "VideoInfo{" +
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
                ", gameInfo=" + gameInfo +
                ", height=" + height +
                ", width=" + width +
                ", srcKey='" + srcKey + '\'' +
                ", cropType=" + cropType +
                ", offset=" + offset +
                ", compilationInfo=" + compilationInfo +
                ", videoTags=" + videoTags +
                ", traceId='" + adTraceId + '\'' +
                ", adPosId='" + adPosId + '\'' +
                ", videoStyle='" + videoStyle + '\'' +
                ", tracks=" + tracks +
                '}';
    }
}
