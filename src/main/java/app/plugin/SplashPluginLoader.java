/*
 * init builds a splash controller around the callback and initializes its view. It then registers
 * the same callback with the splash manager as the launch callback and requests splash content for
 * that controller.
 */
package app.plugin;

import android.content.Context;

import com.oplus.play.feature.splash.internel.ui.view.SplashController;

import log.Logger2;
import splash.SplashManager;
import splash2.SplashPresenter;

public class SplashPluginLoader {

    SplashController splashView;

    public void init(Context context, SplashCallback callback) {
        Logger2.debug("splash_v1", "SplashPluginLoader init");

        splashView = new SplashController(context, callback);
        splashView.initSplashView();

        SplashManager.getInstance().setLaunchCallback(callback);

        SplashPresenter.request(splashView);
    }
}
