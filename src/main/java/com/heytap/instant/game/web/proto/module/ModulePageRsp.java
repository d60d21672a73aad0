/*
 * Describes one page inside a module: id, name and sort order, light and dark icons for both click
 * states, page type and sub-type, flags for pull-down refresh, page refresh, pre-caching and a
 * bubble, a jump parameter, and the page's cards as a PageDto of BaseCardDto. ModuleItemRsp holds
 * a list of these, so the cards sit at the bottom of a module, page and card tree. Protostuff
 * reads fields by @Tag number 1 to 18, so the tags must stay fixed and new fields need unused
 * numbers.
 */
package com.heytap.instant.game.web.proto.module;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * The Swagger annotations only document the model; values such as the 1/2 page types or 0/1 flags
 * in their examples are not checked by any code here.
 */
@ApiModel("ModulePageRsp(模块页面)")
public class ModulePageRsp {
    /**
     * 页面Id
     */
    @Tag(1)
    @ApiModelProperty(example = "1", value = "pageId")
    private Integer pageId;

    /**
     * 页面名称
     */
    @Tag(2)
    @ApiModelProperty(example = "精选", value = "页面名称")
    private String name;

    /**
     * 排序
     */
    @Tag(3)
    @ApiModelProperty(example = "1", value = "排序")
    private Integer sort;

    /**
     * icon未点击
     */
    @Tag(4)
    @ApiModelProperty(example = "http://********", value = "icon-未点击")
    private String icon;

    /**
     * icon-点击
     */
    @Tag(5)
    @ApiModelProperty(example = "http://********", value = "icon-点击")
    private String iconPress;

    /**
     * 暗色icon-未点击
     */
    @Tag(6)
    @ApiModelProperty(example = "http://********", value = "暗色icon-未点击")
    private String darkIcon;

    /**
     * 暗色icon-点击
     */
    @Tag(7)
    @ApiModelProperty(example = "http://********", value = "暗色icon-未点击")
    private String darkIconPress;

    /**
     * 页面类型
     */
    @Tag(8)
    @ApiModelProperty(example = "1-静态页面，2-动态页面", value = "页面类型")
    private Integer pageType;

    /**
     * 模块卡片
     */
    @Tag(9)
    @ApiModelProperty(example = "object", value = "页面内容")
    private PageDto<BaseCardDto> baseCardDto;

    /**
     * 参数实验组id
     */
    @Tag(10)
    @ApiModelProperty(example = "666666", value = "实验组id，埋点")
    private String expItemId;

    /**
     * 是否支持下拉刷新
     */
    @Tag(11)
    @ApiModelProperty(example = "false-不支持，true-支持", value = "是否支持下拉刷新")
    private boolean pullDownRefresh;

    /**
     * 福利頁面-绑定的实际页面式的
     */
    @Tag(12)
    @ApiModelProperty(example = "100001", value = "福利頁面-绑定的实际页面式的")
    private Integer actualPageId;

    /**
     * 气泡类型
     */
    @Tag(13)
    @ApiModelProperty(example = "0:无气泡，1:新游气泡", value = "气泡类型")
    private Integer bubbleType;

    /**
     * 页面是否刷新
     */
    @Tag(14)
    @ApiModelProperty(example = "0:不刷新，1:刷新", value = "页面是否刷新")
    private Integer pageRefresh;

    /**
     * 跳转内容
     */
    @Tag(15)
    @ApiModelProperty(example = "oap://qg/page/group?XXX", value = "跳转内容")
    private String actionParam;

    /**
     * 页面的子类型
     */
    @Tag(16)
    @ApiModelProperty(example = "1-视频页面, 2-排行榜页面, 3-分类页面, 4-福利页面, 5-我的页面, 6-活动页面", value = "页面的子类型")
    private Integer subPageType;

    /**
     * 是否需要预加载
     */
    @Tag(17)
    @ApiModelProperty(example = "0-不需要；1-需要", value = "是否需要缓存")
    private Integer preCache;

    /**
     * 扩展内容id
     */
    @Tag(18)
    private Long extContentId;

    public String getActionParam() {
        return actionParam;
    }

    /**
     * A second page id kept apart from pageId; nothing here ties the two together or checks that
     * either refers to an existing page.
     */
    public Integer getActualPageId() {
        return actualPageId;
    }

    /**
     * Returns the stored PageDto reference, not a copy; its element type is fixed to BaseCardDto,
     * so elements come back typed as BaseCardDto.
     */
    public PageDto<BaseCardDto> getBaseCardDto() {
        return baseCardDto;
    }

    public Integer getBubbleType() {
        return bubbleType;
    }

    public String getDarkIcon() {
        return darkIcon;
    }

    public String getDarkIconPress() {
        return darkIconPress;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public Long getExtContentId() {
        return extContentId;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconPress() {
        return iconPress;
    }

    public String getName() {
        return name;
    }

    public Integer getPageId() {
        return pageId;
    }

    /**
     * Unlike pullDownRefresh this flag is an Integer, so it can be null as well as 0 or 1, and
     * unboxing an unset value into an int throws NullPointerException.
     */
    public Integer getPageRefresh() {
        return pageRefresh;
    }

    public Integer getPageType() {
        return pageType;
    }

    /**
     * Returned as set; nothing here limits it to 0 or 1.
     */
    public Integer getPreCache() {
        return preCache;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getSubPageType() {
        return subPageType;
    }

    /**
     * Primitive boolean, so it is false by default and never null, unlike pageRefresh and
     * preCache.
     */
    public boolean isPullDownRefresh() {
        return pullDownRefresh;
    }

    /**
     * Stored verbatim; the string is not parsed or validated as a link here.
     */
    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setActualPageId(Integer actualPageId) {
        this.actualPageId = actualPageId;
    }

    public void setBaseCardDto(PageDto<BaseCardDto> baseCardDto) {
        this.baseCardDto = baseCardDto;
    }

    public void setBubbleType(Integer bubbleType) {
        this.bubbleType = bubbleType;
    }

    public void setDarkIcon(String darkIcon) {
        this.darkIcon = darkIcon;
    }

    public void setDarkIconPress(String darkIconPress) {
        this.darkIconPress = darkIconPress;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    /**
     * A Long rather than an Integer like the other ids, so it can hold values beyond the int
     * range.
     */
    public void setExtContentId(Long extContentId) {
        this.extContentId = extContentId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconPress(String iconPress) {
        this.iconPress = iconPress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageId(Integer pageId) {
        this.pageId = pageId;
    }

    public void setPageRefresh(Integer pageRefresh) {
        this.pageRefresh = pageRefresh;
    }

    public void setPageType(Integer pageType) {
        this.pageType = pageType;
    }

    public void setPreCache(Integer preCache) {
        this.preCache = preCache;
    }

    public void setPullDownRefresh(boolean pullDownRefresh) {
        this.pullDownRefresh = pullDownRefresh;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setSubPageType(Integer subPageType) {
        this.subPageType = subPageType;
    }

    @Override
    public String toString() {
        // Prints all 18 fields in tag order, with string fields in single quotes; baseCardDto is
        // printed through PageDto's own toString, so its card content becomes part of this text.
        return "ModulePageRsp{" + "pageId=" + pageId + ", name='" + name + '\'' + ", sort=" + sort +
                ", icon='" + icon + '\'' + ", iconPress='" + iconPress + '\'' + ", darkIcon='" +
                darkIcon + '\'' + ", darkIconPress='" + darkIconPress + '\'' + ", pageType=" +
                pageType + ", baseCardDto=" + baseCardDto + ", expItemId='" + expItemId + '\'' +
                ", pullDownRefresh=" + pullDownRefresh + ", actualPageId=" + actualPageId +
                ", bubbleType=" + bubbleType + ", pageRefresh=" + pageRefresh + ", actionParam='" +
                actionParam + '\'' + ", subPageType=" + subPageType + ", preCache=" + preCache +
                ", extContentId=" + extContentId + '}';
    }
}
