/*
 * Keeps a process-wide online status value and checks, in order, network availability, a ready
 * user session and a logged-in server connection before an online action.
 */
package im.chat.helper;

import android.content.Context;
import android.widget.Toast;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import account.UserServiceHelper;
import account.UserSession;
import app.util.NetworkMonitor;
import connection.Connection;
import com.nearme.play.R;

/**
 * 当前在线状态
 */
public class OnlineStatus {

  /**
   * Static and unsynchronized; null until setStatus is called, and isOnline is false while null.
   */
  private static OnlineStatusEnum status;

  public static OnlineStatusEnum getStatus() {
    return status;
  }

  public static void setStatus(OnlineStatusEnum status) {
    OnlineStatus.status = status;
  }

  public static boolean isOnline() {
    return OnlineStatusEnum.ONLINE == status;
  }

  /**
   * Stops at the first failed check and returns false: the network and connection checks show a
   * toast on the caller's context, while the network itself is checked against the app instance.
   */
  public static boolean checkPreconditions(Context context) {
    if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
      Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
      return false;
    }
    // Here the check starts a login through UserServiceHelper instead of showing a toast.
    if (!UserSession.isReady()) {
      UserServiceHelper.login();
      return false;
    }
    // The Connection component is fetched on every call, and only the LOGINED state passes.
    if (AppBusinessFacade.INSTANCE.getDataProvider().getComponent(Connection.class).getState()
        != ConnectionState.LOGINED) {
      Toast.makeText(context, R.string.not_login, Toast.LENGTH_SHORT).show();
      return false;
    }

    return true;
  }
}
