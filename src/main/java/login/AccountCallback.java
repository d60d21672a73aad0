package login;

import com.heytap.usercenter.accountsdk.model.SignInAccount;

/**
 * Hears how an account request to the account service ends.
 */
public interface AccountCallback {

    void onSuccess(SignInAccount account);

    void onFailed(String message);
}
