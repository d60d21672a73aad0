/*
 * Describes one top-level module in a response: identity, channel and version, name and sort
 * order, static and animated icons for light and dark themes with their time window, display
 * switches, and the list of ModulePageRsp pages it contains. ModuleRsp holds a list of these, and
 * each page in turn holds a PageDto of cards, so one object carries a whole module, page and card
 * tree. Protostuff identifies each field by its @Tag number (1 to 24 here), not by declaration
 * order, so renumbering a tag breaks reading data written with the old numbers, and a new field
 * needs an unused tag.
 */
package com.heytap.instant.game.web.proto.module;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel("ModuleItemRsp(模块)")
public class ModuleItemRsp {
    /**
     * 模块ID
     */
    @Tag(1)
    @ApiModelProperty(example = "1", value = "模块id")
    private Integer id;

    /**
     * 渠道码
     */
    @Tag(2)
    @ApiModelProperty(example = "2701", value = "渠道")
    private Integer channel;

    /**
     * 版本号
     */
    @Tag(3)
    @ApiModelProperty(example = "1708", value = "版本")
    private Integer version;

    /**
     * 模块名称
     */
    @Tag(4)
    @ApiModelProperty(example = "热门", value = "模块名称")
    private String moduleName;

    /**
     * 排序
     */
    @Tag(5)
    @ApiModelProperty(example = "1", value = "排序")
    private Integer sort;

    /**
     * 出现方式
     */
    @Tag(6)
    @ApiModelProperty(example = "1-下滑；2-常驻", value = "出现方式")
    private Integer tabType;

    /**
     * icon-未点击
     */
    @Tag(7)
    @ApiModelProperty(example = "http://********", value = "icon-未点击")
    private String icon;

    /**
     * icon-点击
     */
    @Tag(8)
    @ApiModelProperty(example = "http://********", value = "icon-点击")
    private String iconPress;

    /**
     * 暗色icon-未点击
     */
    @Tag(9)
    @ApiModelProperty(example = "http://********", value = "暗色icon-未点击")
    private String darkIcon;

    /**
     * 暗色icon-点击
     */
    @Tag(10)
    @ApiModelProperty(example = "http://********", value = "暗色icon-未点击")
    private String darkIconPress;

    /**
     * 状态
     */
    @Tag(11)
    @ApiModelProperty(example = "0：无效，1：有效", value = "状态")
    private Integer state;

    /**
     * 模块页面
     */
    @Tag(12)
    @ApiModelProperty(example = "object", value = "模块页面")
    private List<ModulePageRsp> modulePageRsps;

    /**
     * 动态-未点击
     */
    @Tag(13)
    @ApiModelProperty(example = "http://********", value = "动态-未点击")
    private String iconJson;

    /**
     * 动态-点击
     */
    @Tag(14)
    @ApiModelProperty(example = "http://********", value = "动态-点击")
    private String iconPressJson;

    /**
     * 暗色动态-未点击
     */
    @Tag(15)
    @ApiModelProperty(example = "http://********", value = "暗色动态-未点击")
    private String darkIconJson;

    /**
     * 暗色动态-点击
     */
    @Tag(16)
    @ApiModelProperty(example = "http://********", value = "暗色动态-点击")
    private String darkIconPressJson;

    /**
     * 动态icon生效时间
     */
    @Tag(17)
    @ApiModelProperty(example = "http://********", value = "动态icon生效时间")
    private Long startTime;

    /**
     * 动态icon失效时间
     */
    @Tag(18)
    @ApiModelProperty(example = "http://********", value = "动态icon失效时间")
    private Long endTime;

    /**
     * 是否有搜索框
     */
    @Tag(19)
    @ApiModelProperty(example = "false-无；true-有", value = "是否有搜索框")
    private boolean searchBar;

    /**
     * 实验组id，埋点
     */
    @Tag(20)
    @ApiModelProperty(example = "666666", value = "实验组id，埋点")
    private String expItemId;


    /**
     * 首次展示tab的索引
     */
    @Tag(21)
    @ApiModelProperty(example = "0", value = "首次展示tab的索引")
    private Integer firstShowIndex;

    /**
     * 模块类型：1 热门，2 排行，3 视频，4 分类，5 福利，6 我的
     */
    @Tag(22)
    @ApiModelProperty(example = "0", value = "模块类型：1 热门，2 排行，3 视频，4 分类，5 福利，6 我的")
    private Integer moduleType;

    /**
     * 滑动动效
     */
    @Tag(23)
    @ApiModelProperty(example = "", value = "滑动动效")
    private String iconSlideJson;

    /**
     * 暗色滑动动效
     */
    @Tag(24)
    @ApiModelProperty(example = "", value = "暗色滑动动效")
    private String darkIconSlideJson;

    /**
     * Like most fields here channel is a wrapper type, so this returns null when it was never set,
     * and unboxing that into an int throws NullPointerException.
     */
    public Integer getChannel() {
        return channel;
    }

    public String getDarkIcon() {
        return darkIcon;
    }

    public String getDarkIconJson() {
        return darkIconJson;
    }

    public String getDarkIconPress() {
        return darkIconPress;
    }

    public String getDarkIconPressJson() {
        return darkIconPressJson;
    }

    public String getDarkIconSlideJson() {
        return darkIconSlideJson;
    }

    /**
     * Returns the raw Long as set; nothing here compares it with getStartTime or checks that the
     * window is ordered, so callers cannot rely on endTime being at least startTime.
     */
    public Long getEndTime() {
        return endTime;
    }

    public String getExpItemId() {
        return expItemId;
    }

    /**
     * The index is not checked against the size of any list here; a null or out-of-range value
     * passes through unchanged.
     */
    public Integer getFirstShowIndex() {
        return firstShowIndex;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconJson() {
        return iconJson;
    }

    public String getIconPress() {
        return iconPress;
    }

    public String getIconPressJson() {
        return iconPressJson;
    }

    public String getIconSlideJson() {
        return iconSlideJson;
    }

    public Integer getId() {
        return id;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing pages through it changes
     * this object; it is null until setModulePageRsps runs.
     */
    public List<ModulePageRsp> getModulePageRsps() {
        return modulePageRsps;
    }

    public Integer getModuleType() {
        return moduleType;
    }

    public Integer getSort() {
        return sort;
    }

    public Long getStartTime() {
        return startTime;
    }

    /**
     * The 0/1 meaning in the Swagger example is not enforced; any Integer, or null, is returned as
     * set.
     */
    public Integer getState() {
        return state;
    }

    public Integer getTabType() {
        return tabType;
    }

    public Integer getVersion() {
        return version;
    }

    /**
     * searchBar is the only primitive field in the class, so it defaults to false and can never be
     * null, unlike the wrapper-typed flags and codes beside it.
     */
    public boolean isSearchBar() {
        return searchBar;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setDarkIcon(String darkIcon) {
        this.darkIcon = darkIcon;
    }

    public void setDarkIconJson(String darkIconJson) {
        this.darkIconJson = darkIconJson;
    }

    public void setDarkIconPress(String darkIconPress) {
        this.darkIconPress = darkIconPress;
    }

    public void setDarkIconPressJson(String darkIconPressJson) {
        this.darkIconPressJson = darkIconPressJson;
    }

    public void setDarkIconSlideJson(String darkIconSlideJson) {
        this.darkIconSlideJson = darkIconSlideJson;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * Stored as given; the id is a String, so it is carried as text rather than parsed as a
     * number.
     */
    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    public void setFirstShowIndex(Integer firstShowIndex) {
        this.firstShowIndex = firstShowIndex;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconJson(String iconJson) {
        this.iconJson = iconJson;
    }

    public void setIconPress(String iconPress) {
        this.iconPress = iconPress;
    }

    public void setIconPressJson(String iconPressJson) {
        this.iconPressJson = iconPressJson;
    }

    public void setIconSlideJson(String iconSlideJson) {
        this.iconSlideJson = iconSlideJson;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Stores the caller's list reference as is; later changes to that list, including to its
     * pages, show here and in toString.
     */
    public void setModulePageRsps(List<ModulePageRsp> modulePageRsps) {
        this.modulePageRsps = modulePageRsps;
    }

    public void setModuleType(Integer moduleType) {
        this.moduleType = moduleType;
    }

    public void setSearchBar(boolean searchBar) {
        this.searchBar = searchBar;
    }

    /**
     * No ordering is applied on set, and nothing in this class sorts by the value; it only travels
     * in the payload.
     */
    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTabType(Integer tabType) {
        this.tabType = tabType;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints all 24 fields in tag order; string fields are wrapped in single quotes, so a null
        // string shows as 'null' while a null number shows as null. modulePageRsps expands through
        // each page's toString, which in turn prints its card page, so the output grows with the
        // whole tree.
        return "ModuleItemRsp{" + "id=" + id + ", channel=" + channel + ", version=" + version +
                ", moduleName='" + moduleName + '\'' + ", sort=" + sort + ", tabType=" + tabType +
                ", icon='" + icon + '\'' + ", iconPress='" + iconPress + '\'' + ", darkIcon='" +
                darkIcon + '\'' + ", darkIconPress='" + darkIconPress + '\'' + ", state=" + state +
                ", modulePageRsps=" + modulePageRsps + ", iconJson='" + iconJson + '\'' +
                ", iconPressJson='" + iconPressJson + '\'' + ", darkIconJson='" + darkIconJson +
                '\'' + ", darkIconPressJson='" + darkIconPressJson + '\'' + ", startTime=" +
                startTime + ", endTime=" + endTime + ", searchBar=" + searchBar + ", expItemId='" +
                expItemId + '\'' + ", firstShowIndex=" + firstShowIndex + ", moduleType=" +
                moduleType + ", iconSlideJson='" + iconSlideJson + '\'' + ", darkIconSlideJson='" +
                darkIconSlideJson + '\'' + '}';
    }
}
