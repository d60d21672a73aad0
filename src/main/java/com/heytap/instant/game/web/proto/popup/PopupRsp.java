/*
 * Base popup response holding a scene code, title, content, footer, display count and popup ID
 * under protostuff tags 1 to 6. TextPopupRsp, RefundPopupRsp, SubscribePopupRsp and
 * FeedbackPopupRsp extend it and number their own fields from 101, so base and subclass tags do
 * not collide. Every field is a boxed number or String and reads as null until set.
 */
package com.heytap.instant.game.web.proto.popup;

import io.protostuff.Tag;

public class PopupRsp {

    /**
     * 业务情景code
     */
    @Tag(1)
    private Integer code;

    /**
     * 标题
     */
    @Tag(2)
    private String title;

    @Tag(3)
    private String content;

    @Tag(4)
    private String footer;

    /**
     * 当前弹窗展示次数
     */
    @Tag(5)
    private Integer showCount;

    @Tag(6)
    private Long popupId;

    public Integer getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getFooter() {
        return footer;
    }

    public Long getPopupId() {
        return popupId;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setPopupId(Long popupId) {
        this.popupId = popupId;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * RefundPopupRsp, SubscribePopupRsp and TextPopupRsp embed this output after a father= prefix,
     * so any change to its format shows up in their text as well.
     */
    @Override
    public String toString() {
        return "PopupRsp{" +
                "code=" + code +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", footer='" + footer + '\'' +
                ", showCount=" + showCount +
                ", popupId=" + popupId +
                '}';
    }
}
