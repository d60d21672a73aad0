// Stand-in for the account SDK's AuthContact: what the real-name screen and its presenter offer each other.
package com.platform.usercenter.authentication;

import android.content.Context;

import com.platform.usercenter.authentication.domain.protocol.AuthRealNameDeleteProtocol;
import com.platform.usercenter.authentication.domain.protocol.AuthWithNameCardProtocol;

public interface AuthContact {

    interface View {

        void setPresenter(Presenter presenter);

        /** Asks again for name and ID, after a captcha if the last error asked for one. */
        void authNameAndIdCardApply();

        /** Shows the failure dialog for a server error code. */
        void showDialog(String errorCode);

        /** Shows the result page of an AuthResultType (its ordinal). */
        void showFragment(int type);

        void showLoading(boolean isCancel, int type);

        void hideLoading();

        Context getComponentContext();
    }

    interface Presenter {

        void authWithNameAndIDCard(String captchaTicket, String realName, String idNumber, String userToken);

        void authRealNameDelete(String appKey, String realName, String idNumber, String captchaTicket, String userToken);

        AuthWithNameCardProtocol.AuthErrorData getAuthWithNameAndCardErrorData();

        AuthRealNameDeleteProtocol.AuthErrorData getAuthRealNameDeleteErrorData();
    }
}
