/*
 * Writes trace logs to a cache directory and uploads them when the log service asks for them, all
 * through one lazily created singleton. A static check records whether LogService can be loaded.
 * When it cannot, init, registerUploadListener and log do nothing. Callers need to call init
 * first, then setTraceEnabled(true), then registerUploadListener, because both the listener and
 * log require a created service and tracing switched on. The upload callback compares the
 * requested package with traceName, which init derives from the app package, before it hands the
 * config to uploadTrace.
 */
package app.pellelin;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.oplus.nearx.track.internal.utils.ProcessUtil;
import com.oplus.nearx.track.internal.utils.s_2;

import hlog.DeviceIdConfig;
import hlog.LogService;

import hlogcallback.HLogCallbacks;

import java.io.File;

import tracedto.UserTraceConfig;

/**
 * HLog统计日志
 *
 */
public class HLogManager {

    /**
     * Created lazily by getInstance, which reads it outside the lock and assigns it inside the
     * lock.
     */
    private static HLogManager instance;

    //上传日志使用的业务名
    private final String logRecordName = "log_record";

    private Context context;

    //是否UPLOAD HLOG
    private boolean traceEnabled = false;

    //追踪的包名
    private String traceName;

    /**
     * Guards init so that a completed setup is not built a second time.
     */
    private boolean initialized = false;

    /**
     * Stays null until init succeeds, and registerUploadListener, log and uploadTrace check it
     * before use.
     */
    private LogService logService = null;
    /**
     * Holds the result of the static class check. It is fixed once this class is loaded and is
     * reported by isAvailable.
     */
    private static boolean available = false;

    static {
        // Class.forName forces LogService to load. Any Throwable, such as a linkage error when the
        // library is absent, leaves available false instead of failing this class's
        // initialization.
        try {
            Class.forName(LogService.class.getName());
            available = true;
        } catch (Throwable throwable) {
            available = false;
        }
    }

    private HLogManager() {
    }

    public static HLogManager getInstance() {
        // Double-checked: the outer test skips the lock once the instance exists, and the inner
        // test stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (HLogManager.class) {
                if (instance == null) {
                    instance = new HLogManager();
                }
            }
        }
        return instance;


    }

    /**
     * 上传追踪日志
     *
     * @param userTraceConfigDto 追踪配置
     */
    private void uploadTrace(UserTraceConfig userTraceConfigDto) {
        // A force value of 1 becomes true and any other value becomes false. The traceId is sent
        // as its decimal string, so traceId 42 becomes "42".
        if (userTraceConfigDto != null) {
            if (logService != null) {
                // Uploads under the fixed business name log_record, using the config's begin and
                // end times and an empty final argument.
                logService.upload(logRecordName,
                        String.valueOf(userTraceConfigDto.getTraceId()),
                        userTraceConfigDto.getBeginTime(),
                        userTraceConfigDto.getEndTime(),
                        userTraceConfigDto.getForce() == 1,
                        "");
            }
        } else {
            s_2.b().a("HLog", "LogService or userTraceConfigDto is null", null);
        }
    }

    /**
     * 注册上传回调
     */
    public void registerUploadListener() {
        // Does nothing unless the library is present, tracing is enabled and init has created the
        // service, so it must come after init and setTraceEnabled(true).
        if (available && traceEnabled && logService != null) {
            logService.checkUpload(logRecordName, "", new HLogCallbacks.UploadCallback() {
                @Override
                public void onNeedUpload(UserTraceConfig userTraceConfigDto) {
                    // Uploads only when the config's tracePkg equals traceName, for example
                    // "x.y.track" when the app package is x.y. A null config or any other package
                    // goes to the else branch.
                    if (userTraceConfigDto != null && TextUtils.equals(traceName, userTraceConfigDto.getTracePkg())) {
                        s_2.b().a("HLog", "onNeedUpload tracePkg:" +
                                userTraceConfigDto.getTracePkg() + " traceId:" + userTraceConfigDto.getTraceId(), null);
                        uploadTrace(userTraceConfigDto);
                    } else {
                        s_2.b().a("HLog", "onNeedUpload check packageName exception", null);
                    }
                }

                @Override
                public void onDontNeedUpload(String reason) {
                    s_2.b().a("HLog", "onDontNeedUpload. reason:" + reason, null);
                }
            });
        }
    }

    /**
     * 初始化
     *
     * @param context Context
     */
    public void init(Context context) {
        // When the library is missing, nothing is set up and logService stays null.
        if (available && !initialized) {
            // Keeps the application context rather than the passed one, so the long-lived
            // singleton holds no shorter-lived context.
            this.context = context.getApplicationContext();
            // The imei string is read once here and captured, and the supplier below returns that
            // same value on every call.
            String imei = com.oplus.nearx.track.internal.common.content.b_2.c.b();
            com.oplus.nearx.track.c_2 ids = com.oplus.nearx.track.internal.common.content.b_2.c.d();
            //FileDir
            String logPath;
            // Uses the external cache when external storage is mounted or not removable. It falls
            // back to the internal cache when getExternalCacheDir() returns null or when removable
            // storage is unmounted. Each branch appends Statistics/track_log.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                if (null != context.getExternalCacheDir()) {
                    logPath = context.getExternalCacheDir().getAbsolutePath()
                            + File.separator + "Statistics" + File.separator + "track_log";
                } else {
                    logPath = context.getCacheDir().getAbsolutePath()
                            + File.separator + "Statistics" + File.separator + "track_log";
                }
            } else {
                logPath = context.getCacheDir().getAbsolutePath()
                        + File.separator + "Statistics" + File.separator + "track_log";
            }
            s_2.b().a("HLog", "logPath：" + logPath, null);
            // Serves both as the log file name prefix below and as the value that onNeedUpload
            // compares tracePkg against.
            traceName = context.getPackageName() + ".track";
            // Cache files and log files share one directory and are kept for seven days.
            LogService.Builder builder = LogService.builder()
                    .setHttpClient(new PelleLinClient())
                    .setCacheDir(logPath)
                    .setLogDir(logPath)
                    .setFileLevel(2)
                    .setConsoleLevel(-1)
                    .setKeepDays(7)
                    .setNamePrefix(traceName)
                    .setImeiSupplier(new DeviceIdConfig.ImeiSupplier() {
                        @Override
                        public String getImei() {
                            return imei;
                        }
                    })
                    .setIdSupplier(new DeviceIdConfig.IdSupplier() {
                        @Override
                        public String getDuid() {
                            // Both ids are null when the lookup above returned null, and the guid
                            // is always an empty string.
                            return ids != null ? ids.a() : null;
                        }

                        @Override
                        public String getOuid() {
                            return ids != null ? ids.b() : null;
                        }

                        @Override
                        public String getGuid() {
                            return "";
                        }
                    });
            // Catching Throwable lets init continue without a process name when the lookup or the
            // builder call fails. An empty name is not set.
            try {
                String processName = ProcessUtil.d.c();
                if (!TextUtils.isEmpty(processName)) {
                    builder.setProcessName(processName);
                }
            } catch (Throwable throwable) {
                s_2.b().a("HLog", "HLog don't support setProcessName", null);
            }

            logService = builder.create(context);
            logService.setUploaderListener(new HLogCallbacks.UploaderCallback() {
                @Override
                public void onUploaderFailed(String reason) {
                    s_2.b().a("HLog", "HLog upload Failed. reason: " + reason, null);
                }

                @Override
                public void onUploaderSuccess() {
                    s_2.b().a("HLog", "HLog upload Success!!!", null);
                }
            });
            // Set last, so an exception from create leaves the manager uninitialized and a later
            // init call builds again.
            initialized = true;
        }

    }

    /**
     * @return HLog是否可用
     */
    public boolean isAvailable() {
        return available;
    }

    /**
     * log
     *
     * @param tag        标签
     * @param jsonObject 日志内容
     */
    public void log(String tag, String jsonObject) {
        // Drops the entry silently unless the library is present, tracing is on and init has run.
        if (available && traceEnabled && logService != null) {
            logService.getLogger().d(tag, jsonObject);
        }
    }

    /**
     * @param enabled 是否开启追踪
     */
    public void setTraceEnabled(boolean enabled) {
        // Turning tracing on after registerUploadListener was called registers nothing, so that
        // call must be repeated.
        this.traceEnabled = enabled;
    }
}
