/*
 * Response message with three boxed integer results (status, rendering type and scan id),
 * serialized by protostuff; any of them may be null when the sender left it unset.
 */
package com.heytap.instant.game.web.proto.jits;

import io.protostuff.Tag;

public class WebglScanRsp {

    /**
     * Integer rather than int, so an absent value stays null; the class itself gives these numbers
     * no meaning or range.
     */
    @Tag(1)
    private Integer scanStatus;

    @Tag(2)
    private Integer renderingType;

    @Tag(3)
    private Integer scanId;

    public Integer getRenderingType() {
        return renderingType;
    }

    public Integer getScanId() {return scanId;}

    public Integer getScanStatus() {
        return scanStatus;
    }

    public void setRenderingType(Integer renderingType) {
        this.renderingType = renderingType;
    }

    public void setScanId(Integer scanId) {
        this.scanId = scanId;
    }

    public void setScanStatus(Integer scanStatus) {
        this.scanStatus = scanStatus;
    }

    @Override
    public String toString() {
        return "WebglScanReq{" +
                "scanStatus=" + scanStatus +
                ", renderingType=" + renderingType +
                ", scanId=" + scanId +
                '}';
    }
}
