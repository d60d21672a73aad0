/*
 * Groups the optional HTTP extras (cloud config, HttpDns, IPv6, trace, stats and the net-log
 * switch) into one immutable object. Its Builder fills each missing sub-config except the stats
 * config with that type's own default-built instance. The private constructor then copies the
 * values, so the cloud, HttpDns, IPv6 and trace fields are non-null after build().
 * InitParameter.Builder in turn uses a default-built HttpExtConfig when none is set.
 */
package com.ixtavio.cmn.func.mixnet.api.param;

/**
 * Http额外配置
 */
public class HttpExtConfig {

    /**
     * cloud相关配置
     */
    public final CloudConfig cloudConfig;

    /**
     * HttpDns配置
     */
    public final HttpDnsConfig2 httpDnsConfig;

    /**
     * Ipv6配置
     */
    public final IPv6Config iPv6Config;

    /**
     * Trace相关配置
     */
    public final AppTraceConfig appTraceConfig;

    /**
     * Http统计相关配置
     */
    public httpstat.HttpStatConfig httpStatConfig;

    /**
     * 是否关闭net请求部分的日志记录，默认true
     */
    public final boolean closeNetLog;

    private HttpExtConfig(Builder builder) {
        this.cloudConfig = builder.cloudConfig;
        this.httpDnsConfig = builder.httpDnsConfig;
        this.iPv6Config = builder.iPv6Config;
        this.appTraceConfig = builder.appTraceConfig;
        httpstat.HttpStatConfig statConfig = builder.httpStatConfig;

        this.closeNetLog = builder.closeNetLog;
    }

    @Override
    public String toString() {
        return "HttpExtConfig{" +
                "cloudConfig=" + cloudConfig +
                ", httpDnsConfig=" + httpDnsConfig +
                ", appTraceConfig=" + appTraceConfig +
                ", iPv6Config=" + iPv6Config +
                ", httpStatConfig=" + httpStatConfig +
                ", closeNetLog=" + closeNetLog +
                '}';
    }

    public static class Builder {
        private CloudConfig cloudConfig;
        private HttpDnsConfig2 httpDnsConfig;
        private IPv6Config iPv6Config;
        private AppTraceConfig appTraceConfig;
        private httpstat.HttpStatConfig httpStatConfig;

        /**
         * Net logging is closed unless this is changed, matching the field's documented default of
         * true.
         */
        private boolean closeNetLog = true;

        public HttpExtConfig build() {
            // 设置默认值
            if (cloudConfig == null) {
                cloudConfig = new CloudConfig.Builder().build();
            }

            if (httpDnsConfig == null) {
                httpDnsConfig = new HttpDnsConfig2.Builder().build();
            }

            if (iPv6Config == null) {
                iPv6Config = new IPv6Config.Builder().build();
            }

            if (appTraceConfig == null) {
                appTraceConfig = new AppTraceConfig.Builder().build();
            }

            return new HttpExtConfig(this);
        }
    }
}
