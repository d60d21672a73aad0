/*
 * Immutable cloud-config settings (an on/off switch, a product id and a region) created only
 * through the nested Builder. HttpExtConfig.Builder uses a default-built instance when none is
 * supplied.
 */
package com.ixtavio.cmn.func.mixnet.api.param;

public class CloudConfig {

    public enum AreaCode {
        CN,
        EU,
        SA,
        SEA,
    }


    /**
     * 标识是否开启cloudconfig
     */
    public final boolean enableCloudConfig;

    /**
     * productId
     */
    public final long productId;
    /**
     * 区域码
     */
    public final AreaCode areaCode;


    private CloudConfig(Builder builder) {
        this.enableCloudConfig = builder.enableCloudConfig;
        this.productId = builder.productId;
        this.areaCode = builder.areaCode;
    }

    @Override
    public String toString() {
        return "CloudConfig{" +
                "enableCloudConfig=" + enableCloudConfig +
                ", productId=" + productId +
                ", areaCode=" + areaCode +
                '}';
    }

    public static class Builder {
        /** 默认true */
        private boolean enableCloudConfig = true;
        /** 默认productId */
        private long productId = 54883L;
        /** 区域码*/
        private AreaCode areaCode = null;

        public CloudConfig build() {
            return new CloudConfig(this);
        }
    }
}
