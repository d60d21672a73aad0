/*
 * Request carrying a list of package names to download together, two integer options and a source
 * package name, each serialized by protostuff under its tag.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

import java.util.List;

public class ApkBatchDownloadTokenReq {

    /**
     * Stored as given, and nothing in this class turns a null list into an empty one, so callers
     * must handle both cases.
     */
    @Tag(1)
    private List<String> downloadPkgs;

    /**
     * detailStyle and downloadAbility are boxed Integers, so each is null when the client leaves
     * it out.
     */
    @Tag(2)
    private Integer detailStyle;

    @Tag(3)
    private Integer downloadAbility;

    @Tag(4)
    private String srcPkg;

    public Integer getDetailStyle() {
        return detailStyle;
    }

    public Integer getDownloadAbility() {
        return downloadAbility;
    }

    public List<String> getDownloadPkgs() {
        return downloadPkgs;
    }

    public String getSrcPkg() {
        return srcPkg;
    }

    public void setDetailStyle(Integer detailStyle) {
        this.detailStyle = detailStyle;
    }

    public void setDownloadAbility(Integer downloadAbility) {
        this.downloadAbility = downloadAbility;
    }

    public void setDownloadPkgs(List<String> downloadPkgs) {
        this.downloadPkgs = downloadPkgs;
    }

    public void setSrcPkg(String srcPkg) {
        this.srcPkg = srcPkg;
    }

    /**
     * Prints the package list with List.toString brackets and quotes only srcPkg.
     */
    @Override
    public String toString() {
        return "ApkBatchDownloadTokenReq{" +
                "downloadPkgs=" + downloadPkgs +
                ", detailStyle=" + detailStyle +
                ", downloadAbility=" + downloadAbility +
                ", srcPkg='" + srcPkg + '\'' +
                '}';
    }
}
