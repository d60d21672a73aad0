package com.nearme.platform;

import com.nearme.platform.module.QgModuleManager;

import annotation.ApiMarker;

@ApiMarker
public interface IPlatformService {

    /**
     * Returns the shared module manager component.
     */
    QgModuleManager getModuleManager();

    void exit();
}
