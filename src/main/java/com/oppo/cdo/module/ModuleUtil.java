/*
 * Finds implementation classes registered with the platform ModuleManager and instantiates them by
 * reflection, and forwards jump requests to a router through a fixed route key.
 * getModuleNewInstance builds a new object on every call, while getUrlConfig builds once through
 * createUrlConfig and then reuses the result. Lookup or instantiation failures are logged and
 * yield null instead of an exception.
 */
package com.oppo.cdo.module;

import android.content.Context;

import log.Logger2;

import com.nearme.platform.PlatformService;
import com.nearme.platform.module.ModuleManager;

import androidx.annotation.Keep;

import app.util3.AppContext;

import java.util.Map;

   @Keep
    public class ModuleUtil {

    /**
     * Shared by getUrlConfig; it stays null while lookup or instantiation fails, so each later
     * call tries again.
     */
    private static IUrlConfig urlConfig = null;

    private static IUrlConfig createUrlConfig() {
        IUrlConfig urlConfig = null;
        // Instantiation needs an accessible no-argument constructor on the registered class, and
        // any failure is logged and returns null.
        ModuleManager.ModuleEntry mEntry = ModuleManager.getInstance().findModule("IUrlConfig", IUrlConfig.class);
        if (mEntry != null) {
            try {
                urlConfig = (IUrlConfig) mEntry.getValueClass().newInstance();
            } catch (Exception e) {
                Logger2.log("module", "ModuleManager findModule " + "IUrlConfig" + " getValueClazz newInstance Exception:" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            Logger2.log("module", "ModuleManager findModule " + "IUrlConfig" + " = null");
        }
        return urlConfig;
    }

    /**
     * Nothing is cached here: two calls with the same key give two separate objects. The cast is
     * unchecked, so a registered class of another type fails only where the caller uses the
     * result.
     */
    public static <T> T getModuleNewInstance(String key, Class<T> interfaceClazz) {
        ModuleManager.ModuleEntry mEntry = ModuleManager.getInstance().findModule(key, interfaceClazz);
        T result = null;
        if (mEntry != null) {
            try {
                result = (T) mEntry.getValueClass().newInstance();
            } catch (Exception e) {
                Logger2.log("module", "ModuleManager findModule " + key + " getValueClazz newInstance Exception:" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            Logger2.log("module", "ModuleManager findModule return null, key:" + key + " type:" + interfaceClazz);
        }
        return result;
    }

    public static IUrlConfig getUrlConfig() {
        if (urlConfig == null) {
            // The second null check keeps two threads that passed the first check from creating
            // two instances.
            synchronized (IUrlConfig.class) {
                if (urlConfig == null) {
                    urlConfig = createUrlConfig();
                }
            }
        }
        return urlConfig;
    }

    /**
     * 调用jump 模块的跳转器，通过路由调用jump模块的跳转方法。
     *
     * @param context
     * @param jumpUrl 跳转地址；
     * @param map     跳转需要的一些参数 注意其中key 为String。
     * @return
     */
    public static Object handleJump(Context context, String jumpUrl, Map map) {
        // The route key spells out the router method's return and parameter types, so the argument
        // array must keep the order context, jumpUrl, map.
        String routeKey = "cdo://JumpRouter/Object_handleJump_context_String_Map";

        return PlatformService.getInstance(AppContext.getAppContext())
                .getRouteManager()
                .invokeRouteMethod(routeKey, null, new Object[]{context, jumpUrl, map}, null)
                .getContent();
    }

    /**
     * This is an instance method, so it needs a ModuleUtil object; it casts the application
     * context to IModuleProxy on each call without caching.
     */
    public IProductFlavor getProductFlavor() {
        return ((IModuleProxy) AppContext.getAppContext()).getProductFlavor();
    }

    public static void ensureCacheResources() {
    }
}
