/*
 * Describes one membership welfare shown on a card: id, name, status, card title and introduction,
 * a list of awards, display info and an H5 URL. welfareId and status are primitive ints that
 * default to 0; every other field is a reference that stays null until set. Each award in the list
 * is an AmberMemberWelfareAwardDto, serialized as a nested message.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class AmberMemberWelfareDto {
    @Tag(1)
    private int welfareId;
    @Tag(2)
    private String  welfareName;
    /**
     * No status codes are defined here; an unset status reads as 0, the same as an explicit 0.
     */
    @Tag(3)
    private int status;
    @Tag(4)
    private String cardWelfareTitle;
    @Tag(5)
    private String cardWelfareIntroduction;
    /**
     * The setter stores the list it is given, so later changes to the caller's list show up here
     * and in toString.
     */
    @Tag(6)
    private List<AmberMemberWelfareAwardDto> amberMemberWelfareAwardDtoList;
    @Tag(7)
    private String cardDisplayInfo;
    /**
     * Plain string; nothing in this class checks that it is a valid URL.
     */
    @Tag(8)
    private String amberH5Url;

    public String getAmberH5Url() {
        return amberH5Url;
    }

    public List<AmberMemberWelfareAwardDto> getAmberMemberWelfareAwardDtoList() {
        return amberMemberWelfareAwardDtoList;
    }

    public String getCardDisplayInfo() {
        return cardDisplayInfo;
    }

    public String getCardWelfareIntroduction() {
        return cardWelfareIntroduction;
    }

    public String getCardWelfareTitle() {
        return cardWelfareTitle;
    }

    public int getStatus() {
        return status;
    }

    public int getWelfareId() {
        return welfareId;
    }

    public String getWelfareName() {
        return welfareName;
    }

    public void setAmberH5Url(String amberH5Url) {
        this.amberH5Url = amberH5Url;
    }

    public void setAmberMemberWelfareAwardDtoList(List<AmberMemberWelfareAwardDto> amberMemberWelfareAwardDtoList) {
        this.amberMemberWelfareAwardDtoList = amberMemberWelfareAwardDtoList;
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

    public void setWelfareId(int welfareId) {
        this.welfareId = welfareId;
    }

    public void setWelfareName(String welfareName) {
        this.welfareName = welfareName;
    }

    /**
     * Each entry of the award list prints through its own toString.
     */
    @Override
    public String toString() {
        return "AmberMemberWelfareDto{" +
                "welfareId=" + welfareId +
                ", welfareName='" + welfareName + '\'' +
                ", status=" + status +
                ", cardWelfareTitle='" + cardWelfareTitle + '\'' +
                ", cardWelfareIntroduction='" + cardWelfareIntroduction + '\'' +
                ", amberMemberWelfareAwardDtoList=" + amberMemberWelfareAwardDtoList +
                ", cardDisplayInfo='" + cardDisplayInfo + '\'' +
                ", amberH5Url='" + amberH5Url + '\'' +
                '}';
    }
}
