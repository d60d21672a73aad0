/*
 * Drives two real-name flows for a view: submitting a name and ID number, and deleting stored
 * real-name data. Each public call builds a signed request that includes the screen size, sends it
 * through its protocol and shows a loading state. The callback hides that state, then maps the
 * reply onto a result fragment, a dialog keyed by error code, a captcha step or a toast. Error
 * data from the latest failed reply is kept per flow, and the view can read it back through the
 * getters, for example to load the captcha page before retrying.
 */
package com.platform.usercenter.authentication;

import android.text.TextUtils;

import com.platform.usercenter.authentication.domain.filter.AuthResultType;
import com.platform.usercenter.authentication.domain.protocol.AuthRealNameDeleteProtocol;
import com.platform.usercenter.authentication.domain.protocol.AuthWithNameCardProtocol;
import com.platform.usercenter.common.helper.NetworkHelper;
import com.platform.usercenter.common.lib.utils.Logger;
import com.platform.usercenter.common.lib.utils.Preconditions;
import com.platform.usercenter.common.lib.utils.ToastUtil;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.utils.ScreenUtil;

/**
 * @Desc 实名认证presenter
 */
public class AuthenticationPresenter implements AuthContact.Presenter {
    /**
     * Bound in the constructor; every callback below calls it directly with no null check.
     */
    private AuthContact.View mView;
    /**
     * Starts as an empty object whose captchaHtml is an empty string and becomes null after a
     * successful submission. After a failed reply that carried error data it holds that data, so
     * callers of the getters must handle null.
     */
    private AuthWithNameCardProtocol.AuthErrorData authWithNameCardErrorData = new AuthWithNameCardProtocol.AuthErrorData();
    /**
     * Follows the same pattern for the delete flow: an empty object at first, null after a
     * successful delete, and the server's error data after a failed reply that carried it.
     */
    private AuthRealNameDeleteProtocol.AuthErrorData authRealNameDeleteErrorData = new AuthRealNameDeleteProtocol.AuthErrorData();

    public AuthenticationPresenter(AuthContact.View view) {
        // Registers itself on the view once the null check passes, so from construction on the
        // view and the presenter point at each other.
        this.mView = Preconditions.checkNotNull(view);
        this.mView.setPresenter(this);
    }

    /**
     * 解析重试时返回的参数
     */
    public AuthWithNameCardProtocol.AuthErrorData getAuthWithNameCardErrorData() {
        // Returns the same field as getAuthWithNameAndCardErrorData, which is null after a
        // successful submission.
        return authWithNameCardErrorData;
    }

    @Override
    public void authWithNameAndIDCard(String captchaTicket, String realName, String idNumber, String userToken) {
        // Without a user token, no request is sent, no loading is shown and no callback fires.
        if (TextUtils.isEmpty(userToken)) {
            return;
        }

        NetworkCallback<AuthWithNameCardProtocol.AuthWithNameCardRes> callback = new NetworkCallback<AuthWithNameCardProtocol.AuthWithNameCardRes>() {
            @Override
            public void onSuccess(AuthWithNameCardProtocol.AuthWithNameCardRes loginRes) {
                // Loading is hidden before any check, so a null response also clears the spinner
                // and then shows nothing else.
                mView.hideLoading();

                if (loginRes == null) {
                    return;
                }
                if (loginRes.isSuccess()) {
                    authWithNameCardErrorData = null;
                    mView.showFragment(AuthResultType.AUTH_SUCCESS.ordinal());
                } else {
                    Logger.log("error" + loginRes.getError());
                    // Code 1112604 takes this branch even when errorData is null, so the
                    // captchaHtml read below only happens when error data is present.
                    if (loginRes.getError().getErrorData() != null || AuthWithNameCardProtocol.AUTH_1112604.equals(loginRes.getError().code)) {
                        authWithNameCardErrorData = loginRes.getError().getErrorData();
                        if (authWithNameCardErrorData != null && !TextUtils.isEmpty(authWithNameCardErrorData.getCaptchaHtml())) {
                            mView.authNameAndIdCardApply();
                            return;
                        }
                    }

                    // Example: a reply with code 1112611 and no errorData skips the block above
                    // and keeps the previously stored error data. It then shows the fragment at
                    // AUTH_FAIL.ordinal(), which is 1.
                    if (AuthWithNameCardProtocol.AUTH_1112611.equals(loginRes.getError().code)) {
                        if (loginRes.getError().getErrorData() != null) {
                            authWithNameCardErrorData = loginRes.getError().getErrorData();
                        }

                        mView.showFragment(AuthResultType.AUTH_FAIL.ordinal());
                        return;
                    }

                    // These two codes are passed to showDialog unchanged, so the view picks the
                    // dialog by the code string.
                    if (AuthWithNameCardProtocol.AUTH_2010003.equals(loginRes.getError().code)) {
                        mView.showDialog(AuthWithNameCardProtocol.AUTH_2010003);
                        return;
                    }

                    if (AuthWithNameCardProtocol.AUTH_1112603.equals(loginRes.getError().code)) {
                        mView.showDialog(AuthWithNameCardProtocol.AUTH_1112603);
                        return;
                    }

                    // Any other failure code falls back to a toast of the server's message.
                    ToastUtil.show(mView.getComponentContext(), loginRes.getError().message);
                }
            }

            @Override
            public void onFail(int errorCode) {
                mView.hideLoading();
                Logger.log("fail code" + errorCode);

                // Transport failures never show a result screen; the toast only separates a
                // missing connection from any other network error.
                if (!NetworkHelper.isNetworkAvailable(mView.getComponentContext())) {
                    ToastUtil.show(mView.getComponentContext(), R.string.network_status_tips_no_connect);
                } else {
                    ToastUtil.show(mView.getComponentContext(), R.string.dialog_net_error_title);
                }
            }
        };
        // Screen width and height are sent as decimal strings read from the view's current
        // context. The request signs itself in its constructor, so every value must be passed
        // here.
        AuthWithNameCardProtocol.AuthWithNameCardReq req = new AuthWithNameCardProtocol.AuthWithNameCardReq(captchaTicket, userToken, idNumber, realName, String.valueOf(ScreenUtil.getScreenWidth(mView.getComponentContext())), String.valueOf(ScreenUtil.getScreenHeight(mView.getComponentContext())));
        // The presenter's own hashCode is passed as the use-case ID for the send.
        new AuthWithNameCardProtocol().sendRequestByJson(hashCode(), req, callback);
        mView.showLoading(false, 0);
    }

    @Override
    public void authRealNameDelete(String appKey, String realName, String idNumber, String captchaTicket, String userToken) {
        if (TextUtils.isEmpty(userToken)) {
            return;
        }

        NetworkCallback<AuthRealNameDeleteProtocol.AuthRealNameDeleteRes> callback = new NetworkCallback<AuthRealNameDeleteProtocol.AuthRealNameDeleteRes>() {
            @Override
            public void onSuccess(AuthRealNameDeleteProtocol.AuthRealNameDeleteRes loginRes) {
                mView.hideLoading();

                if (loginRes == null) {
                    return;
                }
                if (loginRes.isSuccess()) {
                    authRealNameDeleteErrorData = null;
                    mView.showFragment(AuthResultType.REMOVE_AUTH_INFO_SUCCESS.ordinal());
                } else {
                    Logger.log("error" + loginRes.getError());
                    // Any reply that carries error data ends here, whether or not it opens the
                    // captcha step, so the code checks below only run when errorData is absent.
                    if (loginRes.getError().getErrorData() != null) {
                        authRealNameDeleteErrorData = loginRes.getError().getErrorData();
                        if (!TextUtils.isEmpty(authRealNameDeleteErrorData.getCaptchaHtml())) {
                            mView.authNameAndIdCardApply();
                        }
                        return;
                    }

                    if (AuthRealNameDeleteProtocol.AUTH_1112608.equals(loginRes.getError().code)) {
                        mView.showDialog(AuthRealNameDeleteProtocol.AUTH_1112608);
                        return;
                    }

                    if (AuthRealNameDeleteProtocol.AUTH_1112609.equals(loginRes.getError().code)) {
                        mView.showDialog(AuthRealNameDeleteProtocol.AUTH_1112609);
                        return;
                    }

                    // Codes 1112610 and 1112613 select the result fragments at ordinals 4 and 3,
                    // while 1112608 and 1112609 above open dialogs.
                    if (AuthRealNameDeleteProtocol.AUTH_1112610.equals(loginRes.getError().code)) {
                        mView.showFragment(AuthResultType.REMOVE_AUTH_INFO_FAIL_UNBIND_MOBILE.ordinal());
                        return;
                    }

                    if (AuthRealNameDeleteProtocol.AUTH_1112613.equals(loginRes.getError().code)) {
                        mView.showFragment(AuthResultType.REMOVE_AUTH_INFO_FAIL_DEVELOPER.ordinal());
                        return;
                    }

                    ToastUtil.show(mView.getComponentContext(), loginRes.getError().message);
                }
            }

            @Override
            public void onFail(int errorCode) {
                mView.hideLoading();
                Logger.log("error:" + errorCode);

                if (!NetworkHelper.isNetworkAvailable(mView.getComponentContext())) {
                    ToastUtil.show(mView.getComponentContext(), R.string.network_status_tips_no_connect);
                } else {
                    ToastUtil.show(mView.getComponentContext(), R.string.dialog_net_error_title);
                }
            }
        };

        // The request's appKey is filled with an empty string, and that value still goes into the
        // signed parameter map.
        AuthRealNameDeleteProtocol.AuthRealNameDeleteReq req = new AuthRealNameDeleteProtocol.AuthRealNameDeleteReq("", userToken, realName, idNumber,
                captchaTicket, String.valueOf(ScreenUtil.getScreenWidth(mView.getComponentContext())), String.valueOf(ScreenUtil.getScreenHeight(mView.getComponentContext())));
        new AuthRealNameDeleteProtocol().sendRequestByJson(hashCode(), req, callback);
        mView.showLoading(false, 0);
    }

    @Override
    public AuthWithNameCardProtocol.AuthErrorData getAuthWithNameAndCardErrorData() {
        return authWithNameCardErrorData;
    }

    @Override
    public AuthRealNameDeleteProtocol.AuthErrorData getAuthRealNameDeleteErrorData() {
        return authRealNameDeleteErrorData;
    }

    public void pause() {

    }

    public void resume() {

    }

    public void destroy() {

    }
}
