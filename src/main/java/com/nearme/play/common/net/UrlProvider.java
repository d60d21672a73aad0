package com.nearme.play.common.net;

import android.text.TextUtils;

import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import app.env.AppEnvironment;
import app.net.request.StringProvider;

/**
 * The host app's server host. AppBusinessFacade loads it by class name, so it keeps a public
 * constructor without arguments.
 */
public class UrlProvider implements StringProvider {

    private static final String DEFAULT_HOST = "https://server.gamehall.example";

    /**
     * The dev-mode custom host when it is switched on and set, otherwise the default host.
     */
    @Override
    public String getValue() {
        AppEnvironment environment = AppBusinessFacade.INSTANCE.getDevModeHelper();
        if (environment.isAvailable() && !TextUtils.isEmpty(environment.getScene())) {
            return environment.getScene();
        }
        return DEFAULT_HOST;
    }
}
