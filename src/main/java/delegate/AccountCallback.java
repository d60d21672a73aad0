package delegate;

import com.heytap.usercenter.accountsdk.model.SignInAccount;

/**
 * Hears the account that the account service signed in.
 */
public interface AccountCallback {

    void onAccount(SignInAccount account);
}
