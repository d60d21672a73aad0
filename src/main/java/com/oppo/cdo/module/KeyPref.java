/*
 * Holds string keys for stored settings on install location, install prompts, background network
 * access, uninstall residue, package auto-delete, wifi update time and the SAU switch. Most
 * strings equal constants in Prefs, so either class addresses the same stored entry.
 */
package com.oppo.cdo.module;

public class KeyPref {

    /** 安装目录 */
    public static final String P_INSTALL_POSITION = "pref.install_position";
    /** 是否使用安装前提弹窗提示 默认为false 不提示*/
    public static final String P_INSTALL_REQUIRE_SHOW = "pref.use.install.require.show";
    /** 是否弹窗告知用户后台获取网络信息 默认为false 不提示*/
    public static final String P_PERMISSION_BG_ACCESS_NETWORK_IS_SHOW = "pref.permission.bg.access.network.isshow";
    /** 卸载残留文件*/
    public static final String P_UNINSTALL_FILT_LIST="pref.uninstall.filt.list";
    /** 自动删除安装包标志 */
    public static final String P_AUTO_DELETE_PKG_FLAG="pref.auto.delete.pkg.flag";
    /**仅wifi网络 更新时间*/
    public static final String P_WIFI_AUTO_UPDATE_TIME = "pref.wifi.auto.update.time";
    /**SAU 强升开关*/
    public static final String SAU_UPDATE_ENABLE = "pref.sau.update.enable";

    /** 是否允许后台获取网络权限 */
    public static final String P_BG_ACCESS_NETWORK_STATUS = "pref.background.access.network.status";

    /**
     * P_PROTOCOL_HTTP matches Prefs.P_PROTOCOL_HTTP in both name and string.
     */
    public static final String P_PROTOCOL_HTTP = "pref.protocol.http";
    public static final String P_STAT_HTTPS_ENABLE = "pref.stat.enable";
}
