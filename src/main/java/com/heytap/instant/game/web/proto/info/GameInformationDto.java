/*
 * Describes one game news item: the owning game id, a snippet category, title, poster image,
 * content link, type, creation and update times and the item's own id, each paired with a getter
 * and setter. Every field is a boxed type, so any of them may be null when the sender left it out,
 * and readers must check before unboxing. The @Tag numbers 1 to 9 set each field's protostuff
 * position and must stay stable for data already encoded.
 */
package com.heytap.instant.game.web.proto.info;

import io.protostuff.Tag;

/**
 * 资讯
 *
 */
public class GameInformationDto {
    /**
     * 游戏id
     */
    @Tag(1)
    private Long appId;
    /**
     * 资讯分类
     */
    @Tag(2)
    private Integer snippetId;
    /**
     * 资讯标题
     */
    @Tag(3)
    private String title;
    /**
     * 海报图
     */
    @Tag(4)
    private String showPic;
    /**
     * 资讯跳转地址
     */
    @Tag(5)
    private String contentUrl;
    /**
     * 资讯类型
     */
    @Tag(6)
    private Integer type;
    /**
     * 创建时间
     */
    @Tag(7)
    private Long createTime;
    /**
     * 资讯id
     */
    @Tag(8)
    private Long infoId;
    /**
     * 资讯更新时间
     */
    @Tag(9)
    private Long updateTime;

    public Long getAppId() {
        return appId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * createTime and updateTime are Long values with no unit or time zone fixed by this class;
     * their meaning comes from whoever fills them.
     */
    public Long getCreateTime() {
        return createTime;
    }

    /**
     * infoId identifies the news item itself, while appId identifies the game it belongs to.
     */
    public Long getInfoId() {
        return infoId;
    }

    public String getShowPic() {
        return showPic;
    }

    public Integer getSnippetId() {
        return snippetId;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setInfoId(Long infoId) {
        this.infoId = infoId;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public void setSnippetId(Integer snippetId) {
        this.snippetId = snippetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
