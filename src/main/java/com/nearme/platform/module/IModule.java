package com.nearme.platform.module;

import android.content.Context;

import androidx.annotation.Keep;

import com.nearme.platform.route.IRouteManager;

/**
 * Extension point a module implements to declare its factories.
 */
@Keep
public interface IModule {

    /**
     * register component class ,select one or more call
     * 模块扩展点定义，需要结合{@link QgModuleManager#registerComponents(Context, java.util.List)}使用
     * 
     * @param context 应用上下文
     * @param register 注册接口，这里不维护，每次传递
     */
    void registerComponents(Context context, Register register);

    /**
     * Registers the module's routes with the route manager; a module without routes keeps this
     * empty default.
     */
    default void registerRouters(Context context, IRouteManager routeManager) {
    }
    
}
