/*
 * Request message naming a URL to load and the package it belongs to, as protostuff fields 1 and
 * 2.
 */
package com.heytap.instant.game.web.proto.jits;

import io.protostuff.Tag;

public class WebglScanReq {

    /**
     * The tag numbers are the wire identities of the fields; changing them breaks reading of data
     * written under the old numbers.
     */
    @Tag(1)
    private String loadUrl;

    @Tag(2)
    private String pkgName;

    public String getLoadUrl() {
        return loadUrl;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    @Override
    public String toString() {
        return "WebglScanReq{" +
                "loadUrl='" + loadUrl + '\'' +
                ", pkgName='" + pkgName + '\'' +
                '}';
    }
}
