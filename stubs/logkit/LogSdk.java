package logkit;

import android.content.Context;

import uploader.Uploader;

// Stand-in for the log SDK's entry point: it keeps the client it is given and has no log server to upload to.
public class LogSdk {

    private static LogClient client;
    private static boolean debug;

    public static void init(Context context, LogClient logClient) {
        client = logClient;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * Asks for the logs of a trace between the two times to be uploaded. There is no log server,
     * so the listener hears that the upload failed.
     */
    public static void upload(String business, String traceId, long beginTime, long endTime,
            boolean force, String extra, Uploader.UploaderListener listener) {
        if (listener != null) {
            listener.onUploaderFailed(client == null ? "log sdk not initialised" : "no log server");
        }
    }
}
