// Stand-in for the platform base library's AppRuntime: the services that an application of the platform offers its screens.
package com.nearme.module.app;

import com.nearme.cache.ICacheManagerInner;
import com.nearme.event.IEventBus;
import com.nearme.transaction.ITransactionManager;

public interface AppRuntime {

    IEventBus getEventMangerService();

    ITransactionManager getTransactionManager();

    ICacheManagerInner getCacheService();
}
