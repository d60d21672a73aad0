/*
 * Module entry for the splash feature: registerRouters hands SplashRouter's class to the route
 * manager's registerMethod with 0, and registerComponents registers nothing.
 */
package com.nearme.splash;

import android.content.Context;

import com.nearme.platform.module.IModule;
import com.nearme.platform.module.Register;
import com.nearme.platform.route.IRouteManager;

public class SplashModule implements IModule {
    public SplashModule() {
    }

    @Override
    public void registerRouters(Context context, IRouteManager routeManager) {
        routeManager.registerMethod(0, "SplashRouter", com.nearme.splash.router.SplashRouter.class);
    }

    @Override
    public void registerComponents(Context context, Register componentRegister) {
    }
}
