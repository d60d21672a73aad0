/*
 * Turns log calls and upload requests into model objects and hands them to a LogSink with a
 * command code: 1 for init settings, 2 for log events and 3 for uploads. init must succeed first,
 * because it creates the sink and sets the started flag that both upload and writeLog check. Each
 * log method maps to a numeric level (verbose 2, debug 3, info 4, warn 5) and goes through
 * writeLog. writeLog filters the event by the remote and local thresholds and the debug gate
 * before dispatching it.
 */
package app.logging;

import app.model.ConfigBinding;
import app.model.RequestData2;
import app.model.RouterEvent;
import app.upload.LogSettings;
import app.upload.UploadCallback;
import app.upload.UploadParams;
import app.logsupport.LogConfig;

public class LoganLogger implements BattleCallback {
    private volatile boolean started = false;
    /**
     * Both thresholds are copied from the settings in init; in writeLog a value of -1 means that
     * threshold lets no event through.
     */
    private volatile int remoteLevel;
    private volatile int localLevel;
    private LogSink sink;

    @Override
    public void init(LogSettings settings) {
        try {
            this.localLevel = settings.localLevel;
            this.remoteLevel = settings.remoteLevel;
            LogConfig.applySettings(settings.config);

            sink = new LogSink();
            RequestData2 data = new RequestData2.RequestDataBuilder().setData(settings).build();
            int cmd = 1;
            sink.dispatch(data, cmd);
            // This is set only after dispatch returns without an exception, so a failed init
            // leaves every later call silently ignored.
            started = true;
        } catch (Exception exception) {
        }
    }

    @Override
    public void upload(UploadParams params, UploadCallback callback) {
        if (!started) {
            return;
        }
        try {
            ConfigBinding message = new ConfigBinding
                    .ConfigBindingBuilder()
                    .setConfig(params)
                    .setCallback(callback)
                    .build();
            int code = 3;
            sink.dispatch(message, code);
        } catch (Exception exception) {
            // The callback hears of a failure only here; an upload attempted before init returns
            // without calling it at all.
            if (callback != null) {
                callback.onUploaderFailed("unkown error");
            }
        }
    }

    @Override
    public void warn(String tag, String msg) {
        writeLog(5, tag, msg, null, 1);
    }

    @Override
    public void debug(String tag, String msg) {
        writeLog(3, tag, msg, null, 1);
    }

    @Override
    public void debugWithThrowable(String tag, String msg, Throwable t) {
        writeLog(3, tag, msg, t, 1);
    }

    @Override
    public void verbose(String tag, String msg) {
        writeLog(2, tag, msg, null, 1);
    }

    @Override
    public void info(String tag, String msg, Throwable t) {
        writeLog(4, tag, msg, t, 1);
    }

    @Override
    public void infoPlain(String tag, String msg) {
        writeLog(4, tag, msg, null, 1);
    }

    private void writeLog(int code, String tag, Object obj, Throwable t, int method) {
        try {
            if (!started) return;

            if (code == 1) {
                return;
            }

            // An event passes if LogConfig reports remote enabled, or if its code reaches
            // remoteLevel, or if the debug gate is open and its code reaches localLevel. Example:
            // with remoteLevel 5, localLevel 3 and the gate open, a debug event (3) fails 3 < 5,
            // then passes 3 >= 3 and is dispatched, while a verbose event (2) is dropped.
            if (!LogConfig.isRemoteEnabled()) {
                if (remoteLevel == -1 || code < remoteLevel) {
                    if (!DebugLogGate.isEnabled()) {
                        return;
                    }
                    if (localLevel == -1 || code < localLevel) {
                        return;
                    }
                }
            }

            // A null tag drops the event, but a null message is replaced by the text "null" and
            // the last builder value is reset to 1.
            if (tag == null) return;

            if (obj == null) {
                obj = "null";
                method = 1;
            }

            // The calling thread's id and name and the current time in milliseconds are captured
            // here, on the caller's thread, before the event is dispatched.
            Thread th = Thread.currentThread();
            RouterEvent event = new RouterEvent.RouterEventBuilder()
                    .setCode(code)
                    .setPayload(obj)
                    .setTag(tag)
                    .setError(t)
                    .setTimestamp(th.getId())
                    .setMessage(th.getName())
                    .setDuration(System.currentTimeMillis())
                    .setLevel(method)
                    .build();

            int cmd = 2;
            sink.dispatch(event, cmd);
        } catch (Exception exception) {
        }
    }
}
