package com.oppo.cdo.module;

import androidx.annotation.Keep;

/**
 * The implementation is looked up through ModuleManager under the key "IUrlConfig" and built by
 * reflection, so it needs a public no-argument constructor.
 */
@Keep
public interface IUrlConfig {

    /**
     * 常规服务器
     */
    public static final int SERVER_NORMAL = 0;
    /**
     * 测试服务器 需要登陆 才能使用
     */
    public static final int SERVER_TEST = 1;
    /**
     * 开发服务器 不需要登陆
     */
    public static final int SERVER_DEV = 2;

    /**
     * 获取对外服务的ip和端口号
     *
     * @return host
     */
    public String getUrlHost();

    /**
     * 获取统计服务的ip和端口号
     *
     * @return stat host
     */
    public String getStatUrl();

    /**
     * 获取当前host属于哪个环境
     * 0 线上
     * 1 测试
     * 2 开发
     *
     * @return 环境值
     */
    public int getEnv();

    /**
     * Reports whether this build serves the game center.
     */
    public boolean isGameCenter();

    /**
     * Description: Card模块短网址专用方法
     * 只有 Card模块使用短网址，其他模块使用非短网址
     */
    public String getCardServiceUrl(String shortUrl);
}
