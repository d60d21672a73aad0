/*
 * Packages a game card: its GameDto entries plus sort, tab, paging and display settings and the
 * card's jump action and titles. Every member is a plain accessor over a mutable field, with no
 * checks or derived values. gameCount, showCount and limitCount are therefore kept apart from
 * gameDtos.size() and can disagree with it. recommendGames starts false and is read through
 * recommendGames() rather than a get-prefixed getter.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

/**
 * 游戏卡片的封装
 */
public class GameCardDto2 extends ResourceDto {

    /**
     * setGameDtos keeps the caller's list reference, so edits made to that list afterwards appear
     * through getGameDtos.
     */
    private List<GameDto> gameDtos;
    private int sortIndex;

    private int actionType;
    private String actionParam;
    private String title;
    private String subTitle;
    private int tabIndex;
    private int sortType;
    /**
     * An int rather than a boolean, matching GameDto.canJumpDetail; it defaults to 0.
     */
    private int canJumpDetail;
    private int limitCount;
    private boolean hasMore;
    private int showApkOpenType;

    /**
     * Stored as given and possibly null; the type codes inside are not interpreted here.
     */
    private List<Integer> gameShowTypeList;

    private String extraInfo;

    private int gameCount;

    private int showCount;

    /**
     * False by default. Its setter takes a primitive boolean, unlike GameDto.setRecommendGames,
     * which accepts a nullable Boolean.
     */
    private boolean recommendGames = false;

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setGameDtos(List<GameDto> gameDtos){
        this.gameDtos = gameDtos;
    }

    public List<GameDto> getGameDtos(){
        return gameDtos;
    }
    public int getSortIndex(){
        return sortIndex;
    }

    public void setSortIndex(int sortIndex){
        this.sortIndex = sortIndex;
    }

    public void setHasMore(boolean hasMore){
        this.hasMore = hasMore;
    }
    public void setRecommendGames(boolean recommendGames) {
        this.recommendGames = recommendGames;
    }
    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getGameCount() {
        return gameCount;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    /**
     * A boolean getter without the is or get prefix, so bean-style tools won't treat it as a
     * property accessor.
     */
    public boolean recommendGames() {
        return recommendGames;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getCanJumpDetail() {
        return canJumpDetail;
    }

    public void setCanJumpDetail(int canJumpDetail) {
        this.canJumpDetail = canJumpDetail;
    }

    public List<Integer> getGameShowTypeList() {
        return gameShowTypeList;
    }

    public void setGameShowTypeList(List<Integer> gameShowTypeList) {
        this.gameShowTypeList = gameShowTypeList;
    }

    public int getShowApkOpenType() {
        return showApkOpenType;
    }

    public void setShowApkOpenType(int showApkOpenType) {
        this.showApkOpenType = showApkOpenType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
