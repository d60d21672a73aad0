/*
 * Immutable trace switch and configuration id, produced only through the nested Builder, whose
 * private constructor copies the Builder's fields into public finals.
 */
package com.ixtavio.cmn.func.mixnet.api.param;

/**
 * trace配置
 */
public class AppTraceConfig {
    /** 标识是否开启Trace */
    public final boolean enableTrace;
    /** trace配置id */
    public final long traceConfigId;

    /**
     * Reads the Builder's fields once, so later changes to that Builder do not affect this
     * instance.
     */
    private  AppTraceConfig(Builder builder){
        this.enableTrace =builder.enableTrace;
        this.traceConfigId =builder.traceConfigId;
    }

    @Override
    public String toString() {
        return "AppTraceConfig{" +
                "enableTrace=" + enableTrace +
                ", traceConfigId=" + traceConfigId +
                '}';
    }

    public static class Builder {
        /** 默认  true*/
        private boolean enableTrace  = true;
        /** 默认trace配置id */
        private long traceConfigId = 183259052372135936L;
        public AppTraceConfig build() {
            return new AppTraceConfig(this);
        }
    }
}
