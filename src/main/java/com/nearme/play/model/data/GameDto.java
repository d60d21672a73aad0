/*
 * Carries one game entry for cards and lists: the GameInfo it describes plus rank, click,
 * corner-marker, welfare, display and recommendation fields. Most members are plain accessors. The
 * exceptions are three setters, for maxDayRecommendCount, minGameTime and recommendGames, which
 * take boxed values and turn null into 0 or false, and hasCornerMarker, which derives a flag from
 * the marker list. Protected fields let subclasses read and write state directly. toString
 * dereferences gameInfo, so it expects gameInfo to be set.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.entity.GameInfo;

import java.util.List;

public class GameDto extends ResourceDto {

    /**
     * Protected, so subclasses reach it directly; toString reads its getDisplayName and
     * getIconUrl.
     */
    protected GameInfo gameInfo;

    /**
     * 展示rank标签
     */
    protected boolean showRankNum = false;
    /**
     * Stored as given with no range check; showRankNum, which starts false, is kept apart from it.
     */
    private long rankNum;

    private long contentId;

    protected int clickType;

    /**
     * 是否是存量游戏
     */
    private boolean isCached;

    /**
     * A boxed Long, so null stays distinct from 0 and getWelfareLastValidTime can return null. A
     * caller that unboxes it must check for null first.
     */
    private Long welfareLastValidTime;

    private String gameShowInfo;

    private List<Integer> gameShowTypeList;

    protected String gamePos;

    /**
     * A primitive int, default 0. setMaxDayRecommendCount maps a null Integer to 0, so unboxing
     * there cannot throw.
     */
    private int maxDayRecommendCount;

    /**
     * Same handling as maxDayRecommendCount: setMinGameTime stores 0 for a null Integer.
     */
    private int minGameTime;

    private boolean isNewGameShowConfig;

    /**
     * Protected list. hasCornerMarker treats both null and empty as having no marker.
     */
    protected List<TaskRecordDto> cornerMarkerDtoList;

    /**
     * 展示的卡片插码
     */
    protected String gameCardCode;

    /**
     * 游戏下载后展示的卡片插码
     */
    protected String gameDownloadCardCode;

    protected String deliveryId;

    private String tagId;
    /**
     * 是否需要跳转详情
     */
    private int canJumpDetail = 0;
    /**
     * 取色器
     */
    protected String pickedColor;

    /**
     * A plain int code stored as given; it is not tied to the contents of cornerMarkerDtoList.
     */
    private int showCornerMarkerType;
    /**
     * 在卡片的位置
     */
    protected String posInCard;
    /**
     * 是否带有福利简介
     */
    protected boolean hasWelfare = false;
    /**
     * 是否有详情页
     */
    protected boolean hasDetail = false;
    protected int progress;

    protected boolean isRecommend = false;

    /**
     * A String here, while GameCardDto2 and BannerDto hold actionType as an int, so values moved
     * between them need converting.
     */
    protected String actionType;

    private int showType;

    /**
     * Starts true, unlike the other boolean flags in this class, which start false.
     */
    private boolean isZenvaRioCached = true;

    /**
     * apkGameShowTypeList and rpkGameShowTypeList hold Strings, whereas gameShowTypeList holds
     * Integers. The three lists are stored separately, with nothing linking them.
     */
    private List<String> apkGameShowTypeList;

    private List<String> rpkGameShowTypeList;

    protected int soarValue;

    private int showApkOpenType;

    /**
     * The field keeps the m prefix, but its accessors are getShowPlayButtonType and
     * setShowPlayButtonType.
     */
    private int mShowPlayButtonType;

    /**
     * Primitive, so it starts false; setRecommendGames folds a null Boolean into false.
     */
    private boolean recommendGames = false;

    /** 资源分类图标地址 */
    protected String categoryTagIcon;

    private int objectCardNameMappingType;


    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public boolean isHasWelfare() {
        return hasWelfare;
    }

    public void setHasWelfare(boolean hasWelfare) {
        this.hasWelfare = hasWelfare;
    }

    public boolean isShowRankNum() {
        return showRankNum;
    }

    public void setShowRankNum(boolean showRankNum) {
        this.showRankNum = showRankNum;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    /**
     * A boolean whose field is named isRecommend gets the setter setRecommend and the getter
     * isRecommend; setCached, setNewGameShowConfig and setZenvaRioCached follow the same pattern.
     */
    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getRankNum() {
        return rankNum;
    }

    public void setRankNum(long rankNum) {
        this.rankNum = rankNum;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public boolean isCached() {
        return isCached;
    }

    public void setCached(boolean cached) {
        isCached = cached;
    }

    public String getGameShowInfo() {
        return gameShowInfo;
    }

    public void setGameShowInfo(String gameShowInfo) {
        this.gameShowInfo = gameShowInfo;
    }

    public String getGamePos() {
        return gamePos;
    }

    public void setGamePos(String gamePos) {
        this.gamePos = gamePos;
    }

    public int getMaxDayRecommendCount() {
        return maxDayRecommendCount;
    }

    public void setMaxDayRecommendCount(Integer maxDayRecommendCount) {
        // After this step an absent value and an explicit 0 can no longer be told apart: null
        // gives 0 and 5 gives 5.
        this.maxDayRecommendCount = maxDayRecommendCount == null ? 0 : maxDayRecommendCount;
    }

    public int getMinGameTime() {
        return minGameTime;
    }

    public void setMinGameTime(Integer minGameTime) {
        this.minGameTime = minGameTime == null ? 0 : minGameTime;
    }

    public List<TaskRecordDto> getCornerMarkerDtoList() {
        return cornerMarkerDtoList;
    }

    public boolean hasCornerMarker() {
        // Calls the getter twice, so a subclass overriding getCornerMarkerDtoList changes this
        // result too. A null list gives false, an empty list false, and a list of one marker true.
        return getCornerMarkerDtoList() != null && getCornerMarkerDtoList().size() > 0;
    }

    public void setCornerMarkerDtoList(List<TaskRecordDto> markerList) {
        this.cornerMarkerDtoList = markerList;
    }


    public String getGameCardCode() {
        return gameCardCode;
    }

    public void setGameCardCode(String gameCardCode) {
        this.gameCardCode = gameCardCode;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setGameDownloadCardCode(String gameDownloadCardCode) {
        this.gameDownloadCardCode = gameDownloadCardCode;
    }

    public String getGameDownloadCardCode() {
        return gameDownloadCardCode;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public int getCanJumpDetail() {
        return canJumpDetail;
    }

    public void setCanJumpDetail(int canJumpDetail) {
        this.canJumpDetail = canJumpDetail;
    }

    public boolean isNewGameShowConfig() {
        return isNewGameShowConfig;
    }

    public void setNewGameShowConfig(boolean newGameShowConfig) {
        isNewGameShowConfig = newGameShowConfig;
    }

    public List<Integer> getGameShowTypeList() {
        return gameShowTypeList;
    }

    public void setGameShowTypeList(List<Integer> gameShowTypeList) {
        this.gameShowTypeList = gameShowTypeList;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getPickedColor() {
        return pickedColor;
    }

    public void setPickedColor(String pickedColor) {
        this.pickedColor = pickedColor;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setPosInCard(String posInCard) {
        this.posInCard = posInCard;
    }

    public String getPosInCard() {
        return posInCard;
    }

    public int getShowCornerMarkerType() {
        return showCornerMarkerType;
    }

    public void setShowCornerMarkerType(int showCornerMarkerType) {
        this.showCornerMarkerType = showCornerMarkerType;
    }

    public boolean isZenvaRioCached() {
        return isZenvaRioCached;
    }

    public void setZenvaRioCached(boolean zenvaRioCached) {
        isZenvaRioCached = zenvaRioCached;
    }

    public Long getWelfareLastValidTime() {
        return welfareLastValidTime;
    }

    public void setWelfareLastValidTime(Long welfareLastValidTime) {
        this.welfareLastValidTime = welfareLastValidTime;
    }

    public List<String> getApkGameShowTypeList() {
        return apkGameShowTypeList;
    }

    public void setApkGameShowTypeList(List<String> apkGameShowTypeList) {
        this.apkGameShowTypeList = apkGameShowTypeList;
    }

    public List<String> getRpkGameShowTypeList() {
        return rpkGameShowTypeList;
    }

    public void setRpkGameShowTypeList(List<String> rpkGameShowTypeList) {
        this.rpkGameShowTypeList = rpkGameShowTypeList;
    }

    public int getSoarValue() {
        return soarValue;
    }

    public void setSoarValue(int soarValue) {
        this.soarValue = soarValue;
    }

    public int getShowApkOpenType() {
        return showApkOpenType;
    }

    public void setShowApkOpenType(int showApkOpenType) {
        this.showApkOpenType = showApkOpenType;
    }

    public int getShowPlayButtonType() {
        return mShowPlayButtonType;
    }

    public void setShowPlayButtonType(int mShowPlayButtonType) {
        this.mShowPlayButtonType = mShowPlayButtonType;
    }

    public boolean recommendGames() {
        return recommendGames;
    }

    public void setRecommendGames(Boolean recommendGames) {
        // Stores true only for a non-null TRUE value; null and FALSE both store false.
        this.recommendGames =  recommendGames != null && recommendGames ? true : false;
    }

    public String getCategoryTagIcon() {
        return categoryTagIcon;
    }

    public void setCategoryTagIcon(String categoryTagIcon) {
        this.categoryTagIcon = categoryTagIcon;
    }

    public int getObjectCardNameMappingType() {
        return objectCardNameMappingType;
    }

    public void setObjectCardNameMappingType(int objectCardNameMappingType) {
        this.objectCardNameMappingType = objectCardNameMappingType;
    }

    @Override
    public String toString() {
        // Builds a short line from the display name, the icon URL and deliveryId. For display name
        // X, icon u and deliveryId 7 it yields GameDto{diaplayName =X iconUrl = u deliveryId = 7}.
        return "GameDto{" +
                "diaplayName =" + gameInfo.getDisplayName() +
                " iconUrl = " + gameInfo.getIconUrl() +
                " deliveryId = " + deliveryId + "}";
    }
}
