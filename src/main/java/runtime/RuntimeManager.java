package runtime;

import com.heytap.usercenter.accountsdk.model.SignInAccount;

import account.AccountHelper;
import account.UserService;

import app.instance.ServiceLocator;

import callback.Callback;

import login.AccountCallback;

import result.EmptyResult;

import runtimeinfo.RuntimeInfo;

/**
 * Knows the game runtime that runs now and asks the hall for the login state on its behalf.
 */
public class RuntimeManager {

    public static final RuntimeManager instance = new RuntimeManager();

    private RuntimeInfo currentRuntime;

    private RuntimeManager() {
    }

    public RuntimeInfo getCurrentRuntime() {
        return currentRuntime;
    }

    /**
     * Checks the login state again; the callback hears once the account service has answered,
     * whatever the answer.
     */
    public void requestLoginState(int source, boolean forceRetry, Callback<EmptyResult> callback) {
        if (callback != null) {
            AccountHelper.addStateListener(new AccountCallback() {
                @Override
                public void onSuccess(SignInAccount account) {
                    callback.onResult(new EmptyResult());
                }

                @Override
                public void onFailed(String message) {
                    callback.onResult(new EmptyResult());
                }
            });
        }
        ServiceLocator.get(UserService.class).onUCenterLoginSuccess();
    }
}
