/*
 * Describes one video entry on top of ResourceDto, together with the game it belongs to, its media
 * URLs, layout, play position and tracking ids. The corner-marker methods do not store data of
 * their own: they delegate to the linked GameDto and return a no-marker result when no game is
 * set. Most values are set through setters and read back unchanged.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.entity.GameTag;

import java.util.List;

public class VideoDto2 extends ResourceDto {

    /**
     * Linked game; both corner-marker methods read through it, so they report no marker until
     * setGame gets a non-null value.
     */
    private GameDto game;
    private String coverUrl;
    private String videoUrl;
    private String previewUrl;
    /**
     * Primitive int that defaults to 0; the value is passed through as is.
     */
    private int screenDirection;
    /**
     * Duration and playPos are primitive longs that start at 0, while onlineCount is a boxed Long
     * that stays null until set.
     */
    private long duration;
    private Long onlineCount;
    private long playPos;
    private String videoId;
    private String videoResources;
    private String gameIcon;
    private String gameName;
    /**
     * Stored and printed as given; no method here reads meaning into it.
     */
    private String contentOdsId;
    private int layoutType;
    private String pkgName;
    private String deliveryId;
    private String srcKey;
    /**
     * List of game tags kept by reference; toString prints it through List's toString, which calls
     * toString on each GameTag.
     */
    private List<GameTag> tags; // 游戏标签
    private String actionParams;
    /**
     * Primitive long, so an unset version id reads as 0.
     */
    private long versionId;

    public void setVersionId(long versionId) {
        this.versionId = versionId;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoResources(String videoResources) {
        this.videoResources = videoResources;
    }

    public String getActionParams() {
        return actionParams;
    }

    public long getDuration() {
        return duration;
    }

    public String getContentOdsId() {
        return contentOdsId;
    }

    public GameDto getGame() {
        return game;
    }

    public Long getOnlineCount() {
        return onlineCount;
    }

    public long getPlayPos() {
        return playPos;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getScreenDirection() {
        return screenDirection;
    }

    /**
     * Returns null when no game is linked. Otherwise it returns whatever the game returns, without
     * copying it.
     */
    public List<TaskRecordDto> getCornerMarkerDtoList() {
        if (game == null)
            return null;
        return game.getCornerMarkerDtoList();
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getGameName() {
        return gameName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSrcKey() {
        return srcKey;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * True only when a game is linked and that game reports a marker. Tracing the cases: no game
     * gives !(true) = false; a game without a marker gives !(false || true) = false; a game with a
     * marker gives !(false || false) = true.
     */
    public boolean hasCornerMarker() {
        return !(game == null || !game.hasCornerMarker());
    }

    public List<GameTag> getTags() {
        return tags;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getVersionId() {
        return versionId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoResources() {
        return videoResources;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
    }

    public void setOnlineCount(Long onlineCount) {
        this.onlineCount = onlineCount;
    }

    @Override
    public String toString() {
        // Prints previewUrl, videoUrl, screenDirection, gameName, gameIcon, onlineCount,
        // actionParams, videoId, versionId, pkgName, contentOdsId, tags, deliveryId,
        // videoResources and playPos under the labels written here, which do not always match the
        // field names. The game, coverUrl, duration, layoutType and srcKey fields are not printed.
        return "VideoDto{" +
                "vedioPreviewPicUrl = '" + previewUrl +
                "', vedioUrl ='" + videoUrl +
                "', screenDirection ='" + screenDirection +
                "', gameName = '" + gameName +
                "', gameIcon = '" + gameIcon +
                "', onLineCount = " + onlineCount +
                "', acionParams = " + actionParams +
                "', videoId = " + videoId +
                "', versionId = " + versionId +
                "', pkgName = " + pkgName +
                "', contentOdsId = " + contentOdsId +
                "', tagList = " + tags +
                "', deliveryId = " + deliveryId +
                "', videoResourceDtos = " + videoResources +
                "', playPos = " + playPos +
                "'}";
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setScreenDirection(int screenDirection) {
        this.screenDirection = screenDirection;
    }

    public void setTags(List<GameTag> tags) {
        this.tags = tags;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setContentOdsId(String contentOdsId) {
        this.contentOdsId = contentOdsId;
    }

    /**
     * Replacing or clearing the game directly changes what the corner-marker methods return.
     */
    public void setGame(GameDto game) {
        this.game = game;
    }

    /**
     * Takes a boxed Long but stores it in a primitive long, so the argument is auto-unboxed and
     * passing null throws NullPointerException.
     */
    public void setPlayPos(Long playPos) {
        this.playPos = playPos;
    }

    public void setActionParams(String actionParams) {
        this.actionParams = actionParams;
    }
}
