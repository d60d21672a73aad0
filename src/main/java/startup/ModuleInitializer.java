package startup;

import com.nearme.play.app.BaseApp;

import log.Logger2;
import plugin.Plugin;

/**
 * Starts the plugin modules on the main screen. A plugin is known only by its id, so starting it
 * means announcing it; the application lists the plugins it has loaded.
 */
public class ModuleInitializer {
    private static final String TAG = "ModuleInitializer";

    public static void init() {
        for (Plugin plugin : BaseApp.getInstance().getLoadedPlugins()) {
            Logger2.info(TAG, "plugin loaded: " + plugin.getId());
        }
    }
}
