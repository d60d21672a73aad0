/*
 * Contract for registering and unregistering IPC service classes by their Class objects.
 */
package app.ipc.registry;

import com.nearme.play.qgipc.core.QGIPCService;

public interface ServiceRegistrar {
    void register(Class<? extends QGIPCService> clazz);
    void unregister(Class<? extends QGIPCService> clazz);
}
