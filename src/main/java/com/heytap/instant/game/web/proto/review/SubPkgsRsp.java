/*
 * Describes one subpackage of a game package: its name, URI, root, md5 and header md5 strings,
 * size, integer standalone and supportStream values, pages and versionId. GameReviewRsp carries
 * these in its subpkgs list, and protostuff serializes them under tags 1 to 10.
 */
package com.heytap.instant.game.web.proto.review;

import io.protostuff.Tag;

public class SubPkgsRsp {

    @Tag(1)
    private String subRpkName;

    @Tag(2)
    private String subRpkUri;

    @Tag(3)
    private String subRpkRoot;

    @Tag(4)
    private String subRpkMd5;

    @Tag(5)
    private String subHeaderMd5;

    /**
     * subRpkSize is an Integer, so it holds at most 2147483647, while the parent's size field is a
     * Long.
     */
    @Tag(6)
    private Integer subRpkSize;

    /**
     * standalone and supportStream are Integer codes, not booleans, and stay null when they are
     * not sent.
     */
    @Tag(7)
    private Integer standalone;

    /**
     * pages is a single String; any list it holds is not split here.
     */
    @Tag(8)
    private String pages;

    @Tag(9)
    private Integer supportStream;

    /**
     * An Integer, unlike the Long versionId on GameReviewRsp.
     */
    @Tag(10)
    private Integer versionId;

    public String getPages() {
        return this.pages;
    }

    public Integer getStandalone() {
        return this.standalone;
    }

    public String getSubHeaderMd5() {
        return this.subHeaderMd5;
    }

    public String getSubRpkMd5() {
        return this.subRpkMd5;
    }

    public String getSubRpkName() {
        return this.subRpkName;
    }

    public String getSubRpkRoot() {
        return this.subRpkRoot;
    }

    public Integer getSubRpkSize() {
        return this.subRpkSize;
    }

    public String getSubRpkUri() {
        return this.subRpkUri;
    }

    public Integer getSupportStream() {
        return this.supportStream;
    }

    public Integer getVersionId() {
        return this.versionId;
    }

    public void setPages(final String pages) {
        this.pages = pages;
    }

    public void setStandalone(final Integer standalone) {
        this.standalone = standalone;
    }

    public void setSubHeaderMd5(final String subHeaderMd5) {
        this.subHeaderMd5 = subHeaderMd5;
    }

    public void setSubRpkMd5(final String subRpkMd5) {
        this.subRpkMd5 = subRpkMd5;
    }

    public void setSubRpkName(final String subRpkName) {
        this.subRpkName = subRpkName;
    }

    public void setSubRpkRoot(final String subRpkRoot) {
        this.subRpkRoot = subRpkRoot;
    }

    public void setSubRpkSize(final Integer subRpkSize) {
        this.subRpkSize = subRpkSize;
    }

    public void setSubRpkUri(final String subRpkUri) {
        this.subRpkUri = subRpkUri;
    }

    public void setSupportStream(final Integer supportStream) {
        this.supportStream = supportStream;
    }

    public void setVersionId(final Integer versionId) {
        this.versionId = versionId;
    }

    @Override
    public String toString() {
        // The printed prefix is SubPkgsInfo rather than the class name, so log searches for this
        // object must use that prefix.
        return "SubPkgsInfo{" +
                "subRpkName='" + this.subRpkName + '\'' +
                ", subRpkUri='" + this.subRpkUri + '\'' +
                ", subRpkRoot='" + this.subRpkRoot + '\'' +
                ", subRpkMd5='" + this.subRpkMd5 + '\'' +
                ", subHeaderMd5='" + this.subHeaderMd5 + '\'' +
                ", subRpkSize=" + this.subRpkSize +
                ", standalone=" + this.standalone +
                ", pages='" + this.pages + '\'' +
                ", supportStream=" + this.supportStream +
                ", versionId=" + this.versionId +
                '}';
    }
}
