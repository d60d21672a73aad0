/*
 * Singleton that keeps the game name and GameDto of a pending install and shows the start-install
 * toast, formatted from a string resource with that name. pendingToast arms one toast:
 * showPendingToast and showToastForSdk clear it before their other checks, so each arming yields
 * at most one toast. showToast itself is skipped whenever the config disallows install card
 * toasts.
 */
package jalverio;

import android.os.Build;
import android.text.TextUtils;

import app.util3.ToastHelper;

import com.nearme.play.app.App;
import com.nearme.play.model.data.GameDto;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

public class DownloadToastHelper {
    private static DownloadToastHelper instance;
    private String appName;
    private GameDto gameDto;

    public static synchronized DownloadToastHelper getInstance() {
        if (instance == null) {
            instance = new DownloadToastHelper();
        }
        return instance;
    }

    /**
     * The name of the game the install toast shows; the install page hands it on as its page tag.
     */
    public void setPageTag(String appName) {
        this.appName = appName;
    }

    public void setGameDto(GameDto gameDto) {
        this.gameDto = gameDto;
    }
    public void showPendingToast() {
        if (!pendingToast) {
            return;
        } else {
            pendingToast = false;
        }
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        // gameDto must be set before this runs; resource type 4 gets no toast, and the flag is
        // already cleared by then.
        if (gameDto.getGameInfo().getResourceType() == 4) {
            return;
        }
        showToast(1);
    }
    public boolean pendingToast = false;
    public boolean pendingRetry = false;

    public void showToast(int toastInfo) {
        if (CommonConfigUtil.isNotAllowedApkInstallCardToast()) {
            return;
        }
        ToastHelper.getInstance(App.getInstance2()).showOnUiThread(
                App.getInstance2().getResources().getString(
                        com.nearme.play.R.string.start_install_toast,
                        appName), toastInfo);
    }

    public void showToastForSdk() {
        // Below Android P this returns before touching pendingToast, so the armed toast stays
        // available to showPendingToast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        } else {
            if (!pendingToast) {
                return;
            }
            pendingToast = false;
            if (TextUtils.isEmpty(appName)) {
                return;
            }
            if (gameDto.getGameInfo().getResourceType() == 4) {
                return;
            }
            // Resource type 3 also needs pendingRetry and consumes it; other types show the toast
            // on pendingToast alone.
            if (gameDto.getGameInfo().getResourceType() == 3) {
                if (pendingRetry) {
                    pendingRetry = false;
                    showToast(0);
                }
            } else {
                showToast(0);
            }
        }
    }
}
