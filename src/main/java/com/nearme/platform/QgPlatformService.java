/*
 * A single process-wide registry of named platform components. A component is created on its first
 * lookup and cached in a concurrent map. Lookups read without a lock and only lock when they must
 * create. The only name that can be created is "moduleManager"; any other missing name yields
 * null. Registration initialises the component with the stored context, tells the application
 * listener, and then stores the component.
 */
package com.nearme.platform;

import android.content.Context;

import com.nearme.platform.module.QgModuleManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util3.AppContext;

import component.PlatformListener;
import com.nearme.IComponent;

import androidx.annotation.Keep;

import log.Logger2;

@Keep
public class QgPlatformService implements IPlatformService, PlatformListener {

    private final Map<String, IComponent> components = new ConcurrentHashMap<>();
    /**
     * getInstance is synchronized, so only one instance is made; the context from the first call
     * is kept, and later contexts are ignored.
     */
    private static QgPlatformService sInstance;

    /**
     * Holds in-progress marks for component creation; bit 0x1000 is set while the module manager
     * is being created.
     */
    private int initFlags = 0;

    private final Context context;

    private QgPlatformService(Context context) {
        this.context = context;
    }

    /**
     * Initialising and notifying come before the put, so the component becomes visible to lookups
     * only after both are done. A null component is passed through without being stored.
     */
    private synchronized IComponent registerComponent(IComponent component) {
        if (component != null) {
            component.initial(context);
            onComponentInit(component);
            components.put(component.getComponentName(), component);
        }
        return component;
    }

    private void logDeepLoop(String component) {
        Logger2.debug("ComponentInit", "getServiceComponent deepLoop:" + component);
    }

    private IComponent createServiceComponent(String component) {
        if ("moduleManager".equals(component)) {
            // bit 0x1000 marks that the module manager is being created
            if ((initFlags & 0x1000) != 0) {
                logDeepLoop(component);
            }
            initFlags |= 0x1000;
            try {
                return registerComponent(new QgModuleManager());
            } finally {
                // The finally block clears the mark with this mask even if registration throws.
                initFlags = 0x11110111 & initFlags;
            }
        }
        return null;
    }

    public static synchronized IPlatformService getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new QgPlatformService(context);
        }
        return sInstance;
    }

    @Override
    public QgModuleManager getModuleManager() {
        return (QgModuleManager) getServiceComponent("moduleManager");
    }

    @Override
    public IComponent getServiceComponent(String component) {
        IComponent serviceComponent = components.get(component);
        if (serviceComponent == null) {
            // The second get inside the lock is needed because another thread may have created the
            // component between the unlocked read and taking the lock.
            synchronized (this) {
                serviceComponent = components.get(component);
                if (serviceComponent == null) {
                    serviceComponent = createServiceComponent(component);
                }
            }
        }
        return serviceComponent;
    }

    /**
     * Casting the application context to PlatformListener throws ClassCastException if the
     * application does not implement it.
     */
    @Override
    public void onComponentInit(IComponent component) {
        ((PlatformListener) AppContext.getAppContext()).onComponentInit(component);
    }

    @Override
    public void exit() {

    }

}
