/*
 * Has the same register and unregister calls as ServiceRegistrar, but is separate from it, and
 * adds a call to bind a service class.
 */
package app.ipc.registry;

import com.nearme.play.qgipc.core.QGIPCService;

public interface ServiceRegistrarExt {
    void register(Class<? extends QGIPCService> clazz);
    void unregister(Class<? extends QGIPCService> clazz);
    void bindService(Class<? extends QGIPCService> service);
}
