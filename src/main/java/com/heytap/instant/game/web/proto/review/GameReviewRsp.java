/*
 * Describes one game package returned for review: its url with md5 and headerMd5 strings, version
 * and instant ids, package name, state, size, category ids, icon, name, orientation, first-frame
 * picture, webgl value and a list of SubPkgsRsp subpackages. Every field is boxed or a reference,
 * so any unset value is null. protostuff encodes the fields under tags 1 to 20 in declaration
 * order.
 */
package com.heytap.instant.game.web.proto.review;

import io.protostuff.Tag;

import java.util.List;

public class GameReviewRsp {

    /**
     * Tag numbers identify fields on the wire. Renumbering or reusing one breaks decoding of data
     * written with the old numbers, so new fields take 21 and up.
     */
    @Tag(1)
    private String url;

    @Tag(2)
    private String md5;

    @Tag(3)
    private String headerMd5;

    /**
     * versionId is a Long here but an Integer in SubPkgsRsp, so copying a value from here into a
     * subpackage narrows it, and anything above 2147483647 does not fit.
     */
    @Tag(4)
    private Long versionId;

    @Tag(5)
    private String pkgName;

    @Tag(6)
    private Long instantId;

    @Tag(7)
    private Integer state;

    /**
     * size is a Long, whereas SubPkgsRsp.subRpkSize is an Integer.
     */
    @Tag(8)
    private Long size;

    @Tag(9)
    private Integer privilege;

    /**
     * state, privilege, type and minPlatCode are integer codes whose meanings are not defined in
     * this class; they are stored and printed as given.
     */
    @Tag(10)
    private Integer type;

    @Tag(11)
    private String iconUrl;

    @Tag(12)
    private String appName;

    @Tag(13)
    private Integer minPlatCode;

    @Tag(14)
    private Integer thirdCategoryId;

    @Tag(15)
    private Integer secondCategoryId;

    /**
     * plugins is one String rather than a list, so any structure inside it has to be parsed by
     * whoever reads it.
     */
    @Tag(16)
    private String plugins;

    /**
     * Each entry is a nested SubPkgsRsp message. The getter returns the stored list itself, so a
     * caller that adds or removes entries changes this response.
     */
    @Tag(17)
    private List<SubPkgsRsp> subpkgs;

    @Tag(18)
    private String orientation;

    @Tag(19)
    private String gameFirstFramePic;

    /**
     * webgl is an Integer rather than a Boolean, so it can hold more than two values, or null.
     */
    @Tag(20)
    private Integer webgl;

    public String getAppName() {
        return this.appName;
    }

    public String getGameFirstFramePic() {
        return this.gameFirstFramePic;
    }

    public String getHeaderMd5() {
        return this.headerMd5;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public Long getInstantId() {
        return this.instantId;
    }

    public String getMd5() {
        return this.md5;
    }

    public Integer getMinPlatCode() {
        return this.minPlatCode;
    }

    public String getOrientation() {
        return this.orientation;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public String getPlugins() {
        return this.plugins;
    }

    public Integer getPrivilege() {
        return this.privilege;
    }

    public Integer getSecondCategoryId() {
        return this.secondCategoryId;
    }

    public Long getSize() {
        return this.size;
    }

    public Integer getState() {
        return this.state;
    }

    public List<SubPkgsRsp> getSubpkgs() {
        return this.subpkgs;
    }

    public Integer getThirdCategoryId() {
        return this.thirdCategoryId;
    }

    public Integer getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public Long getVersionId() {
        return this.versionId;
    }

    public Integer getWebgl() {
        return this.webgl;
    }

    public void setAppName(final String appName) {
        this.appName = appName;
    }

    public void setGameFirstFramePic(final String gameFirstFramePic) {
        this.gameFirstFramePic = gameFirstFramePic;
    }

    public void setHeaderMd5(final String headerMd5) {
        this.headerMd5 = headerMd5;
    }

    public void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setInstantId(final Long instantId) {
        this.instantId = instantId;
    }

    public void setMd5(final String md5) {
        this.md5 = md5;
    }

    public void setMinPlatCode(final Integer minPlatCode) {
        this.minPlatCode = minPlatCode;
    }

    public void setOrientation(final String orientation) {
        this.orientation = orientation;
    }

    public void setPkgName(final String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPlugins(final String plugins) {
        this.plugins = plugins;
    }

    public void setPrivilege(final Integer privilege) {
        this.privilege = privilege;
    }

    public void setSecondCategoryId(final Integer secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSize(final Long size) {
        this.size = size;
    }

    public void setState(final Integer state) {
        this.state = state;
    }

    public void setSubpkgs(final List<SubPkgsRsp> subpkgs) {
        this.subpkgs = subpkgs;
    }

    public void setThirdCategoryId(final Integer thirdCategoryId) {
        this.thirdCategoryId = thirdCategoryId;
    }

    public void setType(final Integer type) {
        this.type = type;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setVersionId(final Long versionId) {
        this.versionId = versionId;
    }

    public void setWebgl(final Integer webgl) {
        this.webgl = webgl;
    }

    @Override
    public String toString() {
        // Quotes every String field and leaves numbers and the subpkgs list unquoted; the list
        // prints through each SubPkgsRsp's own toString.
        return "GameReviewRsp{" +
                "url='" + this.url + '\'' +
                ", md5='" + this.md5 + '\'' +
                ", headerMd5='" + this.headerMd5 + '\'' +
                ", versionId=" + this.versionId +
                ", pkgName='" + this.pkgName + '\'' +
                ", instantId=" + this.instantId +
                ", state=" + this.state +
                ", size=" + this.size +
                ", privilege=" + this.privilege +
                ", type=" + this.type +
                ", iconUrl='" + this.iconUrl + '\'' +
                ", appName='" + this.appName + '\'' +
                ", minPlatCode=" + this.minPlatCode +
                ", thirdCategoryId=" + this.thirdCategoryId +
                ", secondCategoryId=" + this.secondCategoryId +
                ", plugins='" + this.plugins + '\'' +
                ", subpkgs=" + this.subpkgs +
                ", orientation='" + this.orientation + '\'' +
                ", gameFirstFramePic='" + this.gameFirstFramePic + '\'' +
                ", webgl=" + this.webgl +
                '}';
    }
}
