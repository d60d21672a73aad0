/*
 * Holds server environment codes equal to those in IUrlConfig and returns the cached IUrlConfig
 * from ModuleUtil.getUrlConfig, which is null if none could be created.
 */
package com.oppo.cdo.module;

public class UrlConfigRegister {
    /** 常规服务器 */
    public static final int SERVER_NORMAL = 0;
    /** 测试服务器 服务器需要登陆 才能使用 */
    public static final int SERVER_TEST = 1;
    /** 开发服务器 不需要登陆 */
    public static final int SERVER_DEV = 2;
    
    /**
     * 获取host
     */
    public static IUrlConfig getUrlConfig(){
        return ModuleUtil.getUrlConfig();
    }
    
}
