/*
 * Lazily creates, initializes and caches the platform's named service components behind a
 * process-wide singleton. Each typed getter passes a fixed name to getServiceComponent, which
 * checks the concurrent map and then rechecks under the instance lock before calling
 * createComponent. createComponent builds the component for that name, and initComponent runs
 * initial with the stored context, notifies the application listener, and only then registers it.
 * loadingFlags keeps one bit per name during creation, so a nested request for a name still in
 * progress is logged. Only the stat and whoops components are also kept in fields, so that exit
 * can destroy them.
 */
package com.nearme.platform;

import android.content.Context;
import android.content.SharedPreferences;

import com.nearme.IComponent;
import com.nearme.download.DownloadManager;
import com.nearme.platform.account.IAccountManager;
import com.nearme.platform.module.ModuleManager;
import com.nearme.platform.route.IRouteManager;
import com.nearme.platform.route.RouteManagerImpl;
import com.nearme.stat.ICdoStat;

import androidx.annotation.Keep;

import app.util3.AppContext;

import stat.StatFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import component.PlatformListener;

import component.ServiceComponent;

import platformlog.PlatformLog;
import config.ConfigService;
import config.ConfigServiceImpl;
import downloadfactory.DownloadManagerFactory;
import preference.PreferenceHelper;
import downloadservice.DownloadService;
import whoops.WhoopsComponentImpl;
import whoops.WhoopsModuleManager;
import account.AccountFactory;

@Keep
public class PlatformService implements IPlatformService, ServiceComponent {

    /**
     * Created by the first getInstance call and never replaced afterwards.
     */
    private static PlatformService instance;

    /**
     * Keyed by each component's own getComponentName, while lookups use the requested name, so the
     * cache only hits when the two strings match.
     */
    private final Map<String, IComponent> components = new ConcurrentHashMap();
    private IComponent statComponent;
    private IComponent whoopsComponent;

    /**
     * The context passed to the first getInstance call; every component's initial receives this
     * same context.
     */
    private final Context context;
    private PlatformService(Context context) {
        this.context = context;
    }


    /**
     * Synchronized on this, the same lock getServiceComponent holds, so the reentrant call is
     * allowed. A null component is returned without being registered. The component is only put
     * into the map after initial and the listener call, so lock-free readers never see a component
     * that has not been initialized.
     */
    private synchronized IComponent initComponent(IComponent component) {
        if(component != null) {
            component.initial(context);
            onComponentInit(component);
            components.put(component.getComponentName(), component);
        }
        return component;
    }

    // Bit flags of components currently being created, used to detect recursive creation
    private int loadingFlags = 0;

    private void logDeepLoop(String component) {
        PlatformLog.warn("ComponentInit", "getServiceComponent deepLoop:" + component);    }

    /**
     * Each branch checks its bit, sets it, builds the component, and clears the bit in finally, so
     * the bit is cleared even when construction throws. For an unknown name the method returns
     * null and nothing is cached, so each later call tries again.
     */
    private IComponent createComponent(String componentName) {
        if ("account".equals(componentName)) {
            // The check only logs. Creation still goes ahead, so a nested request for the same
            // name builds another instance.
            if((loadingFlags & 0x1) != 0) {
                logDeepLoop(componentName);
            }
            loadingFlags |= 0x1;
            try {
                return initComponent(AccountFactory.createAccountManager());
            } finally {
                loadingFlags = loadingFlags & 0x11111110;
            }
        } else if ("routeManager".equals(componentName)) {
            if((loadingFlags & 0x100) != 0) {
                logDeepLoop(componentName);
            }
            loadingFlags |= 0x100;
            try {
                return initComponent(new RouteManagerImpl());
            } finally {
                // Each mask has a zero hex digit in its flag's position and ones in the other flag
                // positions. Example: flags 0x101 & 0x11111011 gives 0x001, which clears
                // routeManager and leaves account set.
                loadingFlags = loadingFlags & 0x11111011;
            }
        } else if ("moduleManager".equals(componentName)) {
            if((loadingFlags & 0x1000) != 0) {
                logDeepLoop(componentName);
            }
            loadingFlags |= 0x1000;
            try {
                return initComponent(new ModuleManager());
            } finally {
                loadingFlags = loadingFlags & 0x11110111;
            }
        }  else if ("config".equals(componentName)) {
            if((loadingFlags & 0x10000) != 0) {
                logDeepLoop(componentName);
            }
            loadingFlags |= 0x10000;
            try {
                return initComponent(new ConfigServiceImpl());
            } finally {
                loadingFlags = loadingFlags & 0x11101111;
            }
        } else if ("cdostat".equals(componentName)) {
            if((loadingFlags & 0x100000) != 0) {
                logDeepLoop(componentName);
            }
            loadingFlags |= 0x100000;
            try {
                // Stores the result for exit even when it is null.
                return statComponent = initComponent(StatFactory.getInstance());
            } finally {
                loadingFlags = loadingFlags & 0x11011111;
            }
        } else if ("whoops".equals(componentName)) {
            if((loadingFlags & 0x1000000) != 0) {
                logDeepLoop(componentName);
            }
            loadingFlags |= 0x1000000;
            try {
                return whoopsComponent = initComponent(new WhoopsComponentImpl());
            } finally {
                loadingFlags = loadingFlags & 0x10111111;
            }
        }
        return null;
    }




    /**
     * Double-checked creation locked on the interface class; any context passed after the first
     * call is ignored.
     */
    public static IPlatformService getInstance(Context context) {
        if (instance == null) {
            synchronized (IPlatformService.class) {
                if (instance == null) {
                    instance = new PlatformService(context);
                }
            }
        }

        return instance;
    }

    @Override
    public void exit() {
        // Both fields are filled only when the component has been requested, so either may still
        // be null here. The components stay in the map after destroy.
        if (statComponent != null) {
            statComponent.destroy();
        }
        if (whoopsComponent != null) {
            whoopsComponent.destroy();
        }
    }

    @Override
    public IAccountManager getAccountManager() {
        return (IAccountManager) getServiceComponent("account");
    }

    @Override
    public ConfigService getConfigService() {
        return (ConfigService) getServiceComponent("config");
    }

    @Override
    public DownloadService getDownloadManager() {
        // This instance is neither cached nor registered. If the factory throws anything, a new
        // DownloadManager is returned on each call instead.
        try {
            DownloadService ds =  DownloadManagerFactory.getDownloadManager(AppContext.getAppContext());
            PlatformLog.debug("PlatformService", "getDownloadManger instance is " + ds);
            return ds;
        } catch (Throwable e) {
            return new DownloadManager();
        }
    }

    @Override
    public IComponent getServiceComponent(String componentName) {
        // Fast path with no lock; a miss falls through to a locked recheck, so two threads cannot
        // both create the same name.
        IComponent component = (IComponent) components.get(componentName);
        if(component == null) {
            synchronized (this) {
                component = (IComponent) components.get(componentName);
                if(component == null) {
                    return createComponent(componentName);
                }
            }
        }
        return component;
    }

    @Override
    public SharedPreferences getSharedPreference() {
        return PreferenceHelper.getSharedPreferences(AppContext.getAppContext());
    }

    @Override
    public ModuleManager getModuleManager() {
        return (ModuleManager)getServiceComponent("moduleManager");
    }

    @Override
    public IRouteManager getRouteManager() {
        return (IRouteManager)getServiceComponent("routeManager");
    }

    @Override
    public ICdoStat getStatisticsService() {
        return (ICdoStat)getServiceComponent("cdostat");
    }

    @Override
    public WhoopsModuleManager getWhoopsModuleManager() {
        return (WhoopsModuleManager)getServiceComponent("whoops");
    }

    @Override
    public boolean hasNetMonitor() {
        // Always reports true.
        return true;
    }


    /**
     * Assumes the application context implements PlatformListener; if it does not, the cast
     * throws ClassCastException.
     */
    @Override
    public void onComponentInit(IComponent component) {
        ((PlatformListener)AppContext.getAppContext()).onComponentInit(component);
    }
}
