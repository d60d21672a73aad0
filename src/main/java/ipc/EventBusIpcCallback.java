package ipc;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import ipcbridge.IpcCallback;
import log.Logger2;

public class EventBusIpcCallback implements IpcCallback {
    @Override
    public void onReceive(Object obj) {
        Logger2.log("EventBusIPCCallback", "receive EventBus from main process:" + obj);
        // Null payloads are logged but never posted.
        if (obj != null) {
            EventBusHelper.post(obj, true, false );
        }
    }
}
