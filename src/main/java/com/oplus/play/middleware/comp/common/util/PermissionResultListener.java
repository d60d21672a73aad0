package com.oplus.play.middleware.comp.common.util;

import java.util.List;

/**
 * Description: 请求权限的回调集合节口
 *
 */
public interface PermissionResultListener {
    //请求权限不通过的回调
    void onRationale(List<String> denyList);
    //请求权限取消的回调
    void onDenied(List<String> denyList);
    //请求权限成功
    void onGranted();
}
