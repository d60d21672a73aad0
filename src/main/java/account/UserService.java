/*
 * Contract for the user component: querying one's own and friends' info, several login paths
 * (plain, with a user-center flag, with an account and SignInAccount, relogin), logout, user tags
 * and editing user fields. getUser returns its value directly, while the tag and account-login
 * calls return Observable streams.
 */
package account;

import android.content.Context;

import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagsState;
import com.heytap.instant.game.web.proto.login.LoginRsp;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.oplus.play.middleware.comp.common.module.data.entity.User;

import core.ComponentLifecycle;

import java.util.List;

import io.reactivex.Observable;

/**
 * User and login operations; the queries return Observable streams instead of values.
 */
public interface UserService extends ComponentLifecycle {
  void querySelfUserInfo();

  void onUCenterLoginSuccess();

  void checkUCenterLoginAsync();

  void login();

  Observable<List<UserTagCategory>> getUserTagDefs();

  User getUser();

  Observable<UserTagsState> addUserTags(Long groupId, List<UserTag> tags);

  void logout();

  void queryFriendUserInfo(String userId);

  /**
   * Takes an action tied to login; when it runs relative to this call is decided by the
   * implementation.
   */
  void runAfterLogin(Runnable action);

  void updateUserField(String key, String newValue);

  void login(boolean needLoginToUCenter);

  void onUCenterLoginFailed(String token);

  void startLogin(Context context);

  void updateUserInfo(String userId, String account);

  Observable<LoginRsp> loginWithAccount(String account, SignInAccount input);

  void relogin();
}
