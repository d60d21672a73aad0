package component;

import com.nearme.platform.module.QgModuleManager;

/**
 * The application's platform components. The platform service hands each component it creates to
 * the application (PlatformListener), which registers the program's modules in the module manager.
 */
public class ComponentManager {

    /**
     * Creates the module manager, so the program's modules (the tab pages) are registered at start
     * rather than on the first look-up.
     */
    public void init() {
        QgModuleManager.getInstance();
    }
}
