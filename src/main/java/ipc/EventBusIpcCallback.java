/*
 * Logs every event received from the main process over IPC, then reposts it on the EventBus
 * through EventBusHelper when it is non-null.
 */
package ipc;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import ipcbridge.IpcCallback;
import log.Logger2;

public class EventBusIpcCallback implements IpcCallback {
    @Override
    public void onReceive(Object event) {
        Logger2.log("EventBusIPCCallback", "receive EventBus from main process:" + event);
        if (event != null) {
            EventBusHelper.post(event, true, false );
        }
    }
}
