package com.nearme.platform;

import com.nearme.IComponent;
import com.nearme.platform.module.QgModuleManager;

import androidx.annotation.Keep;

@Keep
public interface IPlatformService {

    /**
     * Returns the shared module manager component.
     */
    QgModuleManager getModuleManager();

    /**
     * Returns the component of the given name, creating it on first use.
     */
    IComponent getServiceComponent(String component);

    void exit();
}
