/*
 * Amber welfare record serialized by protostuff under tags 1 to 7. It holds the id, name, status,
 * the card's title, introduction and display text, and a list of award details. Its fields and
 * tags are the same as those of AmberWelfareDto except that it has no H5 page address, and the
 * getters and setters read and write the fields directly.
 */
package com.heytap.instant.game.web.proto.amber;

import io.protostuff.Tag;

import java.util.List;

public class AmberWelfareInfo {
    /*
 * 福利Id
 * */
    @Tag(1)
    private int welfareId;

    /*
     * 福利名称
     * */
    @Tag(2)
    private String welfareName;

    /*
     * 福利状态
     * */
    @Tag(3)
    private int status;

    /*
     * 领取卡片福利标题
     * */
    @Tag(4)
    private String cardWelfareTitle;

    /*
     * 领取卡片福利介绍
     * */
    @Tag(5)
    private String cardWelfareIntroduction;

    /*
     * 福利明细
     * */
    @Tag(6)
    private List<AmberWelfareAwardInfo> welfareAwardInfoList;

    /*
     * 福利卡片显示信息
     * */
    @Tag(7)
    private String cardDisplayInfo;

    public String getCardDisplayInfo() {
        return cardDisplayInfo;
    }

    public String getCardWelfareIntroduction() {
        return cardWelfareIntroduction;
    }

    public String getCardWelfareTitle() {
        return cardWelfareTitle;
    }

    /**
     * status is a primitive int, so an unset status reads as 0.
     */
    public int getStatus() {
        return status;
    }

    /**
     * The list is returned as stored, not copied. It is null until set and may be empty.
     */
    public List<AmberWelfareAwardInfo> getWelfareAwardInfoList() {
        return welfareAwardInfoList;
    }

    /**
     * welfareId is an int, the same type AmberWelfareDto uses for its id under the same tag 1.
     */
    public int getWelfareId() {
        return welfareId;
    }

    public String getWelfareName() {
        return welfareName;
    }

    public void setCardDisplayInfo(String cardDisplayInfo) {
        this.cardDisplayInfo = cardDisplayInfo;
    }

    public void setCardWelfareIntroduction(String cardWelfareIntroduction) {
        this.cardWelfareIntroduction = cardWelfareIntroduction;
    }

    public void setCardWelfareTitle(String cardWelfareTitle) {
        this.cardWelfareTitle = cardWelfareTitle;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Each element carries its own tags 1 to 6 inside field 6.
     */
    public void setWelfareAwardInfoList(List<AmberWelfareAwardInfo> welfareAwardInfoList) {
        this.welfareAwardInfoList = welfareAwardInfoList;
    }

    public void setWelfareId(int welfareId) {
        this.welfareId = welfareId;
    }

    public void setWelfareName(String welfareName) {
        this.welfareName = welfareName;
    }

    /**
     * The award list prints through each element's toString. Each text field is quoted, so an
     * unset one shows as 'null'.
     */
    @Override
    public String toString() {
        return "AmberWelfareInfo{" +
                "welfareId=" + welfareId +
                ", welfareName='" + welfareName + '\'' +
                ", status=" + status +
                ", cardWelfareTitle='" + cardWelfareTitle + '\'' +
                ", cardWelfareIntroduction='" + cardWelfareIntroduction + '\'' +
                ", welfareAwardInfoList=" + welfareAwardInfoList +
                ", cardDisplayInfo='" + cardDisplayInfo + '\'' +
                '}';
    }
}
