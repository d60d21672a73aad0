/*
 * Holds the data for one card as mutable fields: server and trace codes, header titles and icons,
 * page and card ids, a resource list, margins, carousel timing, position within a multi-card
 * group, several flags and a free-form ext map. Beyond plain getters and setters it does three
 * things: the no-arg constructor seeds ext, getPeriod turns a null period into 0, and toString
 * prints the header fields followed by each resource. No value is checked or copied, so lists and
 * maps passed in or handed out are shared with the caller.
 */
package com.nearme.play.card.base.dto.card;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡片 DTO模型.
 */

public class CardDto {
    /**
     * Protected, like the three fields below, so a subclass reading this field directly can see
     * null; only getPeriod substitutes 0.
     */
    protected Integer period; // 周期，为空时取0
    protected Integer resourceExpand;
    protected String resourceExpandDesc;
    protected int showCount;
    /**
     * Set by the two-arg constructor and printed by toString as cardCode. It is separate from
     * svrCode, which toString does not print.
     */
    private int code;
    private String traceId;
    private String experimentId;
    private String odsId;
    private String headerMainTitle; // 主标题
    private String headerSubTitle; // 子标题
    private String headerRightIcon; // 右侧按钮
    private String headerLeftIcon; // 左侧按钮
    private String headerAction; // header action
    private long pageId; // 页id
    private long cardId; // 卡id
    private long contentId;
    /**
     * Stays null after the no-arg constructor until setResourceDtoList is called. toString allows
     * for that, but getResourceDtoList returns the field as it is.
     */
    private List<ResourceDto> resourceDtoList;
    private int curPage; // 卡片所在页
    private int svrCode;
    private int displayTitleType; //是否显示标题
    private String bgImgUrl; //背景图
    private int bigRollingDelayTime; //轮播延迟时间
    private int rollRate; //轮播比率

    /**
     * Starts as an empty HashMap in both constructors, and only the no-arg constructor adds its
     * two seed entries. setExt can replace it with any map, including null.
     */
    private Map<String, Object> ext = new HashMap<>(); //传递与页面自己有关的其他数据和值。
    /**
     * The b fields are read through getBodyMargin* and the h fields through getHeaderMargin*. The
     * defaults are body top 0, body bottom 8, header top 18 and header bottom 6.
     */
    private long bMarginTop;
    private long bMarginBottom = 8;
    private long hMarginTop = 18;
    private long hMarginBottom = 6;
    private long welfareId; //福利的id
    private long emainingTime;
    private int objectCardNameMappingType;
    private boolean recomendGame;
    private int scrollSpeed;
    private int interruptedTime; //中断时间
    private int posInMultCard = 0; // 该卡处于多卡组的第几张卡片
    private boolean isReFreshCardItemView;
    private boolean isLastInMultCard = false; // 标识该卡是否为多卡组的最后一张。
    private boolean needPressedAnimation = true; //用来标记是否需要点击动画
    private boolean enablePersonal;
    private int multCardtotalCount = 0; // 卡组总数量
    private int srcCardPos; // 拆卡时，原卡组的第几张卡
    private boolean isChanged = false; // 标识是否在重新刷新
    private boolean isSplitCard = false; // 已经执行过拆卡了
    private boolean isLogin = false;
    private int rowNum;
    private int columnNum;

    /**
     * Sets only the code and the resource list. ext stays empty, without the last_pos and
     * last_offSet keys, so a lookup of either key returns null.
     */
    public CardDto(int code, List<ResourceDto> resourceDtoList) {
        this.code = code;
        this.resourceDtoList = resourceDtoList;
    }

    /**
     * Stores boxed Integer zeros under last_pos and last_offSet, so a reader that casts those
     * entries to Integer gets 0 until something else writes them.
     */
    public CardDto() {
        this.ext.put("last_pos", 0);
        this.ext.put("last_offSet", 0);
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public int getBigRollingDelayTime() {
        return bigRollingDelayTime;
    }

    public long getBodyMarginBottom() {
        return bMarginBottom;
    }

    public long getBodyMarginTop() {
        return bMarginTop;
    }

    public long getCardId() {
        return cardId;
    }

    public int getCode() {
        return code;
    }

    public int getColumnNum() {
        return columnNum;
    }

    public long getContentId() {
        return contentId;
    }

    public int getCurPage() {
        return curPage;
    }

    public int getDisplayTitleType() {
        return displayTitleType;
    }

    public long getEmainingTime() {
        return emainingTime;
    }

    public String getExperimentId() {
        return experimentId;
    }

    /**
     * Returns the live map, not a copy, so entries put through it are stored on this card.
     */
    public Map<String, Object> getExt() {
        return ext;
    }

    public String getHeaderAction() {
        return headerAction;
    }

    public String getHeaderLeftIcon() {
        return headerLeftIcon;
    }

    public String getHeaderMainTitle() {
        return headerMainTitle;
    }

    public long getHeaderMarginBottom() {
        return hMarginBottom;
    }

    public long getHeaderMarginTop() {
        return hMarginTop;
    }

    public String getHeaderRightIcon() {
        return headerRightIcon;
    }

    public String getHeaderSubTitle() {
        return headerSubTitle;
    }

    public int getInterruptedTime() {
        return interruptedTime;
    }

    /**
     * The boolean getters use mixed names: getLogin and getSplitCard read isLogin and isSplitCard,
     * while recomendGame has no prefix at all.
     */
    public boolean getLogin() {
        return isLogin;
    }

    public int getMultCardtotalCount() {
        return multCardtotalCount;
    }

    public int getObjectCardNameMappingType() {
        return objectCardNameMappingType;
    }

    public String getOdsId() {
        return odsId;
    }

    public long getPageId() {
        return pageId;
    }

    /**
     * A stored null comes back as 0; any other value is returned as stored.
     */
    public Integer getPeriod() {
        return period == null ? 0 : period;
    }

    public int getPosInMultCard() {
        return posInMultCard;
    }

    public List<ResourceDto> getResourceDtoList() {
        return resourceDtoList;
    }

    public Integer getResourceExpand() {
        return resourceExpand;
    }

    public String getResourceExpandDesc() {
        return resourceExpandDesc;
    }

    public int getRollRate() {
        return rollRate;
    }

    public int getRowNum() {
        return rowNum;
    }

    public int getScrollSpeed() {
        return scrollSpeed;
    }

    public int getShowCount() {
        return showCount;
    }

    public boolean getSplitCard() {
        return isSplitCard;
    }

    public int getSrcCardPos() {
        return srcCardPos;
    }

    public int getSvrCode() {
        return svrCode;
    }

    public String getTraceId() {
        return traceId;
    }

    public long getWelfareId() {
        return welfareId;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public boolean isEnablePersonal() {
        return enablePersonal;
    }

    public boolean isLastInMultCard() {
        return isLastInMultCard;
    }

    public boolean isNeedPressedAnimation() {
        return needPressedAnimation;
    }

    public boolean isReFreshCardItemView() {
        return isReFreshCardItemView;
    }

    public boolean recomendGame() {
        return recomendGame;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public void setBigRollingDelayTime(int bigRollingDelayTime) {
        this.bigRollingDelayTime = bigRollingDelayTime;
    }

    public void setBodyMarginBottom(long bMarginBottom) {
        this.bMarginBottom = bMarginBottom;
    }

    public void setBodyMarginTop(long bMarginTop) {
        this.bMarginTop = bMarginTop;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
    }

    /**
     * Takes an int and widens it into the long field, so ids above Integer.MAX_VALUE cannot be set
     * here, even though getContentId returns a long.
     */
    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setDisplayTitleType(int displayTitleType) {
        this.displayTitleType = displayTitleType;
    }

    public void setEmainingTime(long emainingTime) {
        this.emainingTime = emainingTime;
    }

    public void setEnablePersonal(boolean enablePersonal) {
        this.enablePersonal = enablePersonal;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    /**
     * Replaces the map wholesale, which drops the seeded entries. Passing null makes getExt return
     * null.
     */
    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    public void setHeaderAction(String headerAction) {
        this.headerAction = headerAction;
    }

    public void setHeaderLeftIcon(String headerLeftIcon) {
        this.headerLeftIcon = headerLeftIcon;
    }

    public void setHeaderMainTitle(String headerMainTitle) {
        this.headerMainTitle = headerMainTitle;
    }

    public void setHeaderMarginBottom(long hMarginBottom) {
        this.hMarginBottom = hMarginBottom;
    }

    public void setHeaderMarginTop(long hMarginTop) {
        this.hMarginTop = hMarginTop;
    }

    public void setHeaderRightIcon(String headerRightIcon) {
        this.headerRightIcon = headerRightIcon;
    }

    public void setHeaderSubTitle(String headerSubTitle) {
        this.headerSubTitle = headerSubTitle;
    }

    public void setInterruptedTime(int interruptedTime) {
        this.interruptedTime = interruptedTime;
    }

    public void setIsReFreshCardItemView(boolean isReFreshCardItemView) {
        this.isReFreshCardItemView = isReFreshCardItemView;
    }

    public void setLastInMultCard(boolean lastInMultCard) {
        isLastInMultCard = lastInMultCard;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setMultCardtotalCount(int multCardtotalCount) {
        this.multCardtotalCount = multCardtotalCount;
    }

    public void setNeedPressedAnimation(boolean needPressedAnimation) {
        this.needPressedAnimation = needPressedAnimation;
    }

    public void setObjectCardNameMappingType(int objectCardNameMappingType) {
        this.objectCardNameMappingType = objectCardNameMappingType;
    }

    public void setOdsId(String odsId) {
        this.odsId = odsId;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    /**
     * Stores null as given; only getPeriod hides it.
     */
    public void setPeriod(Integer period) {
        this.period = period;
    }

    public void setPosInMultCard(int posInMultCard) {
        this.posInMultCard = posInMultCard;
    }

    public void setRecomendGame(boolean recomendGame) {
        this.recomendGame = recomendGame;
    }

    public void setResourceDtoList(List<ResourceDto> resourceDtoList) {
        this.resourceDtoList = resourceDtoList;
    }

    public void setResourceExpand(Integer resourceExpand) {
        this.resourceExpand = resourceExpand;
    }

    public void setResourceExpandDesc(String resourceExpandDesc) {
        this.resourceExpandDesc = resourceExpandDesc;
    }

    public void setRollRate(int rollRate) {
        this.rollRate = rollRate;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setSplitCard(boolean splitCard) {
        isSplitCard = splitCard;
    }

    public void setSrcCardPos(int srcCardPos) {
        this.srcCardPos = srcCardPos;
    }

    public void setSvrCode(int svrCode) {
        this.svrCode = svrCode;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setWelfareId(long welfareId) {
        this.welfareId = welfareId;
    }

    @Override
    public String toString() {
        // Each header field is wrapped in single quotes. The text ends at the emainingTime value
        // with no closing quote or brace, and each resource follows directly as
        // no.index:itsToString. For two resources the tail reads like '0no.0:...no.1:...
        StringBuilder sb = new StringBuilder("CardDto{" + "cardCode = '" + code + '\''
                + ", mainTitle ='" + headerMainTitle + '\'' + ", subTitle ='" + headerSubTitle + '\''
                + ", leftIcon = '" + headerLeftIcon + '\'' + ", rightIcon = '" + headerRightIcon + '\''
                + ", headerAction = '" + headerAction + '\'' + ", curPage ='" + curPage + '\'' + ", pageId = '"
                + pageId + '\'' + " , cardId = '" + cardId + '\'' + " , odsId = '" + odsId + '\'' + ", displayTitleType = '"
                + displayTitleType + '\'' + ", welfareId = '" + welfareId + '\'' + ", emainingTime = '"
                + emainingTime);
        // A null or empty list adds nothing, so the string then ends at the emainingTime value.
        if (resourceDtoList != null && resourceDtoList.size() > 0) {
            for (int i = 0; i < resourceDtoList.size(); i++) {
                sb.append("no." + i + ":" + resourceDtoList.get(i).toString());
            }
        }
        return sb.toString();
    }
}
