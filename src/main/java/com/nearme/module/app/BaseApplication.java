/*
 * Application base class whose constructor passes fixed arguments to CureApplication, and whose
 * getResources returns resources passed through DisplayUtil. Its startService catches the
 * IllegalStateException thrown for a background start. On Android O or later in the main process,
 * it sets a sticky flag and resolves the service. Excluded intents and external or unresolved
 * services get an empty-class ComponentName; all others are retried with startForegroundService.
 * The optional listener hears of every such failure, and any other IllegalStateException is
 * rethrown.
 */
package com.nearme.module.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.nearme.network.util.LogUtility;
import com.nearme.selfcure.loader.app.CureApplication;
import com.nearme.widget.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import app.util3.AppContext;

public class BaseApplication extends CureApplication {

    /**
     * Told of each background-start failure handled in the O+ main-process branch, whether or not
     * a retry follows; may be null.
     */
    private ForegroundStartListener fallbackListener;

    /**
     * Set true only inside startService's fallback branch and never reset here.
     */
    private boolean fallbackActive = false;
    // for system 8.0
    private boolean debugLogging = false;
    // exclude classes for system 8.0
    private ArrayList<Class<?>> excludedClasses = null;
    // exclude action for system 8.0
    private ArrayList<String> excludedActions = null;

    /**
     * Null means not yet computed; afterwards the cached result replaces the process-name
     * comparison.
     */
    private Boolean mainProcessCache;

    public BaseApplication() {
        // Constant arguments handed straight to CureApplication, including two fully qualified
        // class names as strings.
        super(
                7,
                "com.heytap.cdo.client.CdoApplicationLike",
                "com.nearme.selfcure.loader.CureLoader",
                false);
    }

    //**********************************************
    //for Android 8.0 start
    //**********************************************
    private ServiceInfo queryServiceInfo(Intent intent) {
        // Only the first match is used; a null or empty result leaves serviceInfo null.
        List<ResolveInfo> services = getPackageManager().queryIntentServices(intent,
                PackageManager.GET_SERVICES);
        ServiceInfo serviceInfo = null;
        if (services != null && services.size() > 0) {
            serviceInfo = services.get(0).serviceInfo;
            if (debugLogging) {
                LogUtility.log("foreground_service", "service info = " + serviceInfo);
            }
        }
        return serviceInfo;
    }

    /**
     * A null serviceInfo counts as external, so intents that resolve to nothing are never retried
     * in the foreground.
     */
    private boolean isExternalService(ServiceInfo serviceInfo) {
        if (serviceInfo != null) {
            if (!getPackageName().equals(serviceInfo.packageName)) {
                return true;
            }
        } else {
            // service not found
            return true;
        }
        return false;
    }

    private boolean isMainProcess() {
        // The default process is named after the package, so a secondary process, or a null
        // current name, gives false.
        String processName = getApplicationInfo().packageName;
        String currentProcName = AppContext.getCurrentProcessName(this);
        return processName.equals(currentProcName);
    }

    /**
     * Checks the explicit component's class against excludedClasses, then the action against
     * excludedActions; a null list skips its check, and a match in either returns true.
     */
    private boolean isExcludedIntent(Intent intent) {
        if (intent.getComponent() != null && excludedClasses != null) {
            String comName = intent.getComponent().getClassName();
            for (Class<?> clz : excludedClasses) {
                if (clz.getName().equals(comName)) {
                    return true;
                }
            }
        }
        String action = intent.getAction();
        if (action != null && excludedActions != null) {
            for (String excludedAction : excludedActions) {
                if (excludedAction.equals(action)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * is sub process
     *
     * @return true if sub process, else false
     */
    private boolean isSubProcess() {
        if (mainProcessCache == null) {
            mainProcessCache = isMainProcess();
        }
        if (debugLogging) {
            LogUtility.log("foreground_service", "isMainProcess = " + mainProcessCache);
        }
        // Negating the cache means a failed process-name lookup is treated as a sub process.
        return !mainProcessCache;
    }

    /**
     * 重写此方法，使字体不随系统字体变化而变化。
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        return DisplayUtil.getFontNoScaleResource(this, resources);
    }

    @Override
    public ComponentName startService(Intent bService) {
        if (debugLogging) {
            LogUtility.log("foreground_service", bService.toString());
        }
        // Only IllegalStateException is intercepted; other exceptions propagate unchanged.
        try {
            return super.startService(bService);
        } catch (IllegalStateException e) {
            // Both message fragments must appear; a null, empty or different message falls through
            // to the rethrow below.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage()
                    .contains("Not allowed to start service Intent")
                    && e.getMessage().contains("app is in background")) {
                // Below API 26 or in a sub process the failure is swallowed and the empty
                // ComponentName further down is returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isSubProcess()) {
                    if (debugLogging) {
                        LogUtility
                                .log("foreground_service",
                                        "startService fail = " + e.getMessage() + "intent = " + bService.toString());
                    }
                    // Set before the branch below, so the flag turns on even when no retry
                    // follows.
                    fallbackActive = true;
                    ServiceInfo serviceInfo = queryServiceInfo(bService);
                    if (isExcludedIntent(bService) || isExternalService(serviceInfo)) {
                        if (debugLogging) {
                            LogUtility.log("foreground_service", "throw to out, msg = " + e.getMessage());
                        }
                        if (fallbackListener != null) {
                            fallbackListener
                                    .onForegroundStartFailed(e, bService, serviceInfo);
                        }
                        // Non-null placeholder with an empty class name, returned instead of
                        // throwing.
                        return new ComponentName(this, "");
                    } else {
                        if (fallbackListener != null) {
                            fallbackListener
                                    .onForegroundStartFailed(e, bService, serviceInfo);
                        }
                        // The listener was already notified; whatever startForegroundService
                        // returns or throws reaches the caller, and Android then expects the
                        // service to call startForeground promptly.
                        return startForegroundService(bService);
                    }
                }
                // Same placeholder as the excluded branch, returned for the swallowed
                // non-main-process or pre-O case.
                return new ComponentName(this, "");
            }
            if (debugLogging) {
                LogUtility.log("foreground_service", "throw to out, msg = " + e.getMessage());
            }
            // Rethrows the original exception object.
            throw e;
        }
    }

    public boolean isFallbackActive() {
        return fallbackActive;
    }

    public boolean isDebugLogging() {
        return debugLogging;
    }

    public void setForegroundStartListener(ForegroundStartListener listener) {
        // Replaces any earlier listener; null stops notifications.
        fallbackListener = listener;
    }

    /**
     * 服务启动失败的回调接口
     */
    public interface ForegroundStartListener {

        /**
         * serviceInfo is null when the intent resolved to no service; e is the caught
         * IllegalStateException.
         */
        void onForegroundStartFailed(Exception e, Intent bService, ServiceInfo serviceInfo);
    }

    //**********************************************
    //for Android 8.0 end
    //**********************************************
}
