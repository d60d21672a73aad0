package ipcbridge;

/**
 * Receives an object that another process of the app sent over IPC.
 */
public interface IpcCallback {

    void onReceive(Object obj);
}
