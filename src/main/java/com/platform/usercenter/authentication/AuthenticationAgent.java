/*
 * Entry point for the real-name authentication module. register sets up the shared setup, common,
 * core, network and database singletons and stores the host listener. reqAuth opens
 * AuthenticationActivity and passes the request data as intent extras. reqAuthStatus asks the
 * server for a phone number's certification status and reports the result through IAuthCallback,
 * pairing showLoadingDialog with hideLoadingDialog on every response path.
 */
package com.platform.usercenter.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.nearx.core.setup.SetupConfig;
import com.heytap.nearx.core.setup.SetupManager;
import com.platform.usercenter.authentication.domain.protocol.AuthRealNameQueryProtocol;
import com.platform.usercenter.common.lib.CommonLib;
import com.platform.usercenter.common.lib.utils.Logger;
import com.platform.usercenter.common.listener.HostListener;
import com.platform.usercenter.common.listener.ListenerHolder;
import com.platform.usercenter.core.CoreLib;
import com.platform.usercenter.support.db.DbManager;
import com.platform.usercenter.support.net.toolbox.NetToolbox;
import com.platform.usercenter.support.net.toolbox.impl.DefaultNetConfig;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.utils.AuthDataUtil;

/**
 * @Description:实名认证相关Agent
 */

public class AuthenticationAgent {
    /**
     * Holds the flag most recently passed to register, and stays false until register has run.
     */
    public static boolean isSetting;

    public static void register(Context context, boolean isSetting, HostListener listener) {
        // Passes the application context rather than the caller's context, so a short-lived
        // Activity is not the context handed to the process-wide setup.
        SetupManager.getInstance().init(new SetupConfig(context.getApplicationContext(), 2));

        CommonLib.init(context);
        CoreLib.init(context);
        NetToolbox.init(new DefaultNetConfig());
        // Installs a dispatcher whose methods do nothing, so DbManager is given a dispatcher that
        // stores nothing and answers every query with null.
        DbManager.setDispatcher(new AuthenticationDispatcher());

        ListenerHolder.getInstance().setListener(listener);

        AuthenticationAgent.isSetting = isSetting;
    }

    /**
     * 直接调用请求实名认证接口
     *
     * @param context
     * @param captchaHtml 令牌
     * @param desc        描述
     * @param submit      提交按钮
     * @param operate     操作
     * @param title       状态
     * @param name        姓名
     * @param idCard      身份证号
     */
    public static void reqAuth(Context context, String captchaHtml, String desc, String submit, String operate,
                               String title, String name, String idCard) {
        // Each argument travels as an extra under a fixed AUTH_ key, and AUTH_ANIM_MODAL is always
        // false when the activity is launched from here.
        Intent intent = new Intent(context, AuthenticationActivity.class);
        intent.putExtra("AUTH_TOKEN", captchaHtml);
        intent.putExtra("AUTH_DESC", desc);
        intent.putExtra("AUTH_SUBMIT", submit);
        intent.putExtra("AUTH_OPERATE", operate);
        intent.putExtra("AUTH_ANIM_MODAL", false);
        intent.putExtra("AUTH_STATUS", title);
        intent.putExtra("AUTH_NAME", name);
        intent.putExtra("AUTH_IDCARD", idCard);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an application or service context; without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 直接调用接口显示实名认证相关的UI
     *
     * @param context     上下文对象
     * @param captchaHtml 令牌
     * @param title       状态
     * @param name        姓名
     * @param idCard      身份证号
     */
    public static void reqAuth(Context context, String captchaHtml, String title, String name, String idCard) {
        // Shorthand that leaves the description, submit label and operation null.
        reqAuth(context, captchaHtml, null, null, null, title, name, idCard);
    }

    /**
     * 请求实名认证状态
     *
     * @param context  上下文对象
     * @param phone
     * @param callback 返回实名认证结果
     */
    public static void reqAuthStatus(final Context context, String phone, final IAuthCallback callback) {
        // An empty or null phone makes the whole call a no-op: no request is sent and no callback
        // method ever fires.
        if (!TextUtils.isEmpty(phone)) {
            AuthRealNameQueryProtocol.AuthRealNameQueryReq query = new AuthRealNameQueryProtocol.AuthRealNameQueryReq(phone);
            NetworkCallback<AuthRealNameQueryProtocol.AuthRealNameQueryRes> networkCallback = new NetworkCallback<AuthRealNameQueryProtocol.AuthRealNameQueryRes>() {
                @Override
                public void onSuccess(AuthRealNameQueryProtocol.AuthRealNameQueryRes data) {
                    // Only an AUTHENTICATED status, compared case-insensitively, reaches onAuth.
                    // Any other status on a successful response goes to onUnAuth, and an
                    // unsuccessful response goes to onFailure.
                    if (data.isSuccess()) {
                        AuthRealNameQueryProtocol.AuthErrorData certificateEntity = data.getData();
                        Logger.debug("实名认证：" + certificateEntity.toString());
                        if (certificateEntity.getCertificateStatus().equalsIgnoreCase("AUTHENTICATED")) {
                            callback.onAuth(AuthDataUtil.convert(certificateEntity));
                        } else {
                            callback.onUnAuth();
                        }
                    } else {
                        callback.onFailure();
                    }
                    // Here the loading dialog is hidden after the outcome callback, whereas onFail
                    // hides it before calling onFailure.
                    callback.hideLoadingDialog();
                }

                @Override
                public void onFail(int error) {
                    callback.hideLoadingDialog();
                    callback.onFailure();
                }
            };
            // The caller context's hash code is passed as the request's first argument. The
            // loading dialog is shown only after the request has been dispatched.
            new AuthRealNameQueryProtocol().sendRequestByJson(context.hashCode(), query, networkCallback);
            callback.showLoadingDialog();
        }
    }

}
