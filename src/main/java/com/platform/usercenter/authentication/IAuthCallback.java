package com.platform.usercenter.authentication;

/**
 * Callback for real-name status: exactly which method fires depends on the caller.
 */
public interface IAuthCallback {

    /**
     * 已经实名认证
     *
     * @param payload 返回的数据
     */
    void onAuth(String payload);

    /**
     * 未实名
     */
    void onUnAuth();

    /**
     * 操作失败
     */
    void onFailure();

    /**
     * 显示loading 框
     */
    void showLoadingDialog();

    /**
     * 隐藏loading 框
     */
    void hideLoadingDialog();
}
