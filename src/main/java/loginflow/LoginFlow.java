package loginflow;

import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.usercenter.accountsdk.model.SignInAccount;

import account.AccountHelper;
import account.UserService;

import app.instance.ServiceLocator;

import login.AccountCallback;

/**
 * Leads the user through the hall login; the caller, if any, hears whether an account is signed
 * in once the account service answers.
 */
public class LoginFlow {

    public static void start(Context context, FutureCallback<Boolean> resultCallback) {
        if (resultCallback != null) {
            AccountHelper.addStateListener(new AccountCallback() {
                @Override
                public void onSuccess(SignInAccount account) {
                    resultCallback.onSuccess(account.isLogin);
                }

                @Override
                public void onFailed(String message) {
                    resultCallback.onFailure(new IllegalStateException(message));
                }
            });
        }
        ServiceLocator.get(UserService.class).login();
    }
}
