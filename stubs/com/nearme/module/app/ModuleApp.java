// Stand-in for the platform base library's ModuleApp: an application object that offers the cache service to modules.
package com.nearme.module.app;

import com.nearme.cache.ICacheManagerInner;

public interface ModuleApp {

    ICacheManagerInner getCacheService();
}
