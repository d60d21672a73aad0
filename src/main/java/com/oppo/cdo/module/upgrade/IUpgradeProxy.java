/*
 * Contract for the upgrade module: initialise it, read the version code last stored in the
 * settings database, send a table count, and schedule the automatic update alarm.
 */
package com.oppo.cdo.module.upgrade;

import android.content.Context;

public interface IUpgradeProxy {

    /**
     * 初始化Upgrade
     */
    void initialUpgrade();

    /**
     * 获取数据库上一次的版本号
     */
    int getSettingDbNewVersionCode(Context context);

    void sendTableNum(Context mContext);

    /**
     * 设置自动升级的定时
     */
    void setAutoUpdateAlarm();
}
