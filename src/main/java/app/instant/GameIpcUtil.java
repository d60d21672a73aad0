/*
 * Helpers that reach the game action service across processes and manage the helper process. Calls
 * through GameActionListener run only when QgipcManager reports a bound channel, except that
 * loadGameInfo can bind first and retry once a registrar callback arrives. Exceptions inside the
 * service calls and the service start are printed and logged, not thrown. showDebugInfo overlays
 * process details on an activity, and wakeupSubProcess starts SubProcessService.
 */
package app.instant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nearme.play.qgipc.core.QGIPCService;
import com.oplus.play.feature.game.internal.service.SubProcessService;
import com.oplus.play.middleware.comp.common.util.WebViewProcessUtil;

import app.util3.AppContext;
import game.view.GameActionListener;
import app.ipc.registry.ServiceRegistrarExt;
import app.service.ServiceLocator;
import app.context.QgipcManager;
import app.resid.ResourceIdsPrimary;
import app.util.DisplayUtils;
import app.util.ProcessInfo;

import log.Logger2;

/**
 * 游戏 ipc 工具
 */
public class GameIpcUtil {

    /**
     * 显示进程信息
     */
    public static void showDebugInfo(Activity activity, boolean X5LoadSuccess) {
        // Nothing is added when the root container is absent. The label shows the pid when not in
        // the main process and whether X5 loaded; it sits at the bottom left with 10dp right and
        // 25dp top margins converted to pixels.
        ViewGroup mainView = activity.findViewById(ResourceIdsPrimary.rootContainer);
        if (mainView != null) {
            String processInfo = "独立进程:" + (ProcessInfo.isMainProcess() ? "否" : android.os.Process.myPid()) + "|X5:" + (X5LoadSuccess ? "是" : "否");
            TextView tv = new TextView(activity);
            tv.setText(processInfo);
            tv.setTextColor(Color.RED);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            layoutParams.rightMargin = DisplayUtils.dpToPxByResources(activity.getResources(), 10);
            layoutParams.topMargin = DisplayUtils.dpToPxByResources(activity.getResources(), 25);
            mainView.addView(tv, layoutParams);
        }
    }

    public static void jumpFavorite(String favoriteUrl) {
        // When the channel is not bound the url is dropped with no retry and no log.
        if (QgipcManager.isBound()) {
            try {
                GameActionListener service = ServiceLocator.getSingleton(GameActionListener.class);
                service.onOpenUrl(favoriteUrl);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error("GameStart", "GameIPCUtil jump favorite error:" + e.getMessage());
            }
        }
    }

    public static void goLogin() {
        // Same rule as jumpFavorite: without a bound channel onStart is not called.
        if (QgipcManager.isBound()) {
            try {
                GameActionListener service = ServiceLocator.getSingleton(GameActionListener.class);
                service.onStart();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error("GameStart", "GameIPCUtil goLogin error:" + e.getMessage());
            }
        }
    }

    public static void loadGameInfo(final Context context, final String pkg, boolean requestBind) {
        // These two flags are read only for the log line; the branch below queries isBound again.
        boolean channelReady = QgipcManager.isChannelReady();
        boolean bind = QgipcManager.isBound();
        Logger2.debug("GameStart", "GameIPCUtil QGIPC binding=" + channelReady + ", bound=" + bind);
        // With requestBind false the bound check is skipped and showMessage is called directly,
        // which the retry path relies on so it does not bind again.
        if (!requestBind || QgipcManager.isBound()) {
            try {
                ServiceLocator.getSingleton(GameActionListener.class).showMessage(pkg);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error("IPCUtil", "loadGameInfo error:" + e.getMessage());
            }
        } else {
            // The registrar is one-shot: every callback unregisters it, and only the unregister
            // callback retries loading. It is registered before bindService is called, so it is
            // already in place for callbacks from this bind.
            QgipcManager.register(new ServiceRegistrarExt() {
                @Override
                public void register(Class<? extends QGIPCService> serviceClass) {
                    QgipcManager.unregister(this);
                }

                @Override
                public void unregister(Class<? extends QGIPCService> serviceClass) {
                    QgipcManager.unregister(this);
                    // Retries with requestBind false, so this call goes straight to showMessage
                    // whatever the bound state is.
                    loadGameInfo(context, pkg, false);
                }

                @Override
                public void bindService(Class<? extends QGIPCService> serviceClass) {
                    QgipcManager.unregister(this);
                }
            });
            QgipcManager.bindService(context);
        }
    }

    /**
     * 触发 SubProcessService, 唤醒进程
     */
    public static void wakeupSubProcess() {
        // The false case is only logged; the service is not started.
        if (!WebViewProcessUtil.useSingleWebViewProcess) {
            Logger2.warn("GameStart", "GameIPCUtil wakeupSubProcess useSingleWebViewProcess=false, not wakeup");
            return;
        }
        // Uses the application context, so no activity is needed; an exception from startService
        // is logged and swallowed.
        try {
            Intent intent = new Intent(AppContext.getContext(), SubProcessService.class);
            AppContext.getContext().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("IPCUtil", "wakeupSubProcess error=" + e.getMessage());
        }
    }
}
