package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import tblcore.AccountManager;
import tblcore.AuthDialogUtils;
import tblcore.CardRequestFactory;
import tblcore.GameDtoMapper;
import tblcore.PendingIntentFlags;
import tblcore.SdkVersion;
import tblstats.EventReporter;

import com.heytap.tbl.webkit.log.ILog;
import com.heytap.tbl.webkit.log.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Used to init TBL sdk. <br/>
 * But if you use the TBL apk which built by yourself, you should invoke
 * {@link TBLSdk#setTBLApkPath(String)} or {@link TBLSdk#setTBLApkUrl(String)} before
 * invoke {@link TBLSdk#initTBLEnvironment(android.app.Application, TBLSdkInitCallback)}. <br/>
 * After init finish, TBLSdk will download(maybe) and hook the classloader for you. Then you could
 * invoke {@link TBLSdk#canUseTBLWebView()} to check whether TBL webview is available
 */
public class TBLSdk {
    /**
     * Set only by the shared-mode overload of initTBLEnvironment. When true, startCoreInit returns
     * at once and isCoreReady checks the shared core synchronously instead of waiting on
     * checkLatch.
     */
    private static boolean sharedMode;

    private static volatile boolean forceSystemWebView;
    private static volatile boolean secondaryProcess;
    private static volatile boolean preInitDisabled;

    /**
     * Holds EVENT_ERROR_CODE after postInitError received that code, so the next posted core-ready
     * event is dropped once and the field is reset to 0. Only the main-thread runnables read or
     * write it.
     */
    private static int skipCoreReady;
    /**
     * Set to true by the check task on its background thread and by checkCoreReadyShared. It is
     * never reset, so startCoreInit will not start a second check once the core is ready.
     */
    private static volatile boolean coreReady;
    /**
     * Ensures startCoreInit runs at most once per process. Both the main-process branch and the
     * missing-process-name branch of initTBLEnvironment test it and set it.
     */
    private static volatile boolean initStarted;
    private static volatile boolean preInitStarted;
    private static volatile boolean usingSystemWebView;

    /**
     * Stays 0 until setTBLApkPath or setTBLApkUrl is called. onCoreReady reports the update
     * duration only when this is above 0.
     */
    private static volatile long updateStartTime;
    private static volatile long initStartTime;

    private static Context appContext;
    private static ILog logHook;
    /**
     * May be preset through setUseWebViewProcessName before init. Otherwise initTBLEnvironment
     * fills it from the current process name. Every process-role decision reads this value.
     */
    private static volatile String webViewProcessName;
    private static TBLSdkInitCallback initCallback;
    private static TBLSdkInitCallback internalCallback;
    private static PendingIntentFlags tblCore;
    private static Handler mainHandler;
    /**
     * Created with count 1 by startCoreInit and counted down by the check task. isCoreReady waits
     * on it for at most 300 ms. It stays null in shared mode and before init, and then
     * waitForCheckCompletion does not block.
     */
    private static CountDownLatch checkLatch;
    /**
     * Gates the update thread started by scheduleCoreUpdate. It is released by the updateTask that
     * PendingIntentFlags receives, and also on any init error, so the update thread never waits
     * forever.
     */
    private static CountDownLatch updateLatch;

    @SuppressLint("NoAndroidAsyncTaskCheck")
    private static AsyncTask<Void, Void, Integer> checkTask;

    static {
        // Static fields are still at their defaults inside this initializer, so this check always
        // passes. The handler posts all callbacks to the main thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // Single funnel for core-ready, error and finish events. It adds timing reports and
        // forwards each event to the app callback on the main thread.
        internalCallback = new TBLSdkInitCallback() {
            @Override
            public void onCoreReady() {
                TBLSdk.notifyCoreReady();
                if (updateStartTime > 0) {
                    long time = SystemClock.elapsedRealtime() - updateStartTime;
                    AuthDialogUtils.info("TBLSdk", "Time of core update: " + time + " ms");
                    EventReporter.report(EVENT_UPDATE_CORE_TIME, String.valueOf(time));
                }
            }

            @Override
            public void onInitError(int errCode) {
                // If init failed, then release the update latch in case of dead lock
                TBLSdk.countDownLatch(updateLatch);
                TBLSdk.postInitError(errCode);
                EventReporter.report(EVENT_ERROR_CODE, String.valueOf(errCode));
            }

            @Override
            public void onInitFinish() {
                // initStartTime is 0 if sdkInitFinish fires before initTBLEnvironment. The
                // duration is then time since boot, not time since init.
                long time = SystemClock.elapsedRealtime() - initStartTime;
                AuthDialogUtils.info("TBLSdk", "Time of init finish: " + time + " ms");
                TBLSdk.postInitFinish();
                EventReporter.report(EVENT_INIT_FINISH_TIME, String.valueOf(time));
            }
        };
    }

    /**
     * Error codes passed to onInitError. They must not equal EVENT_ERROR_CODE (8), because
     * postInitError swallows that value instead of delivering it.
     */
    private static int ERROR_PROCESS_NAME_IS_NULL = 25;
    private static int ERROR_APP_CONTEXT_IS_NULL = 26;
    private static int ERROR_CHECK_CORE_READY_TIMEOUT = 27;

    /**
     * Event ids passed to EventReporter.report alongside a millisecond or error-code string.
     */
    private static final int EVENT_CORE_READY_TIME = 0;
    private static final int EVENT_INIT_FINISH_TIME = 2;
    /**
     * Also used as a sentinel error code: an init error with value 8 is never delivered to the
     * app. It only suppresses the next core-ready callback.
     */
    private static final int EVENT_ERROR_CODE = 8;
    private static final int EVENT_UPDATE_CORE_TIME = 1;

    private static final String TAG = "TBLSdk";

    /**
     * Disable pre init which is triggered by this sdk. When this method is invoked pre init
     * webview will not start.
     */
    public static void disablePreInit() {
        preInitDisabled = true;
    }

    /**
     * Force the sdk to use the system webview instead of TBL webview.
     */
    public static void forceUseSystemWebView() {
        forceSystemWebView = true;
    }

    /**
     * Get the preInstalled core version
     */
    public static int getCoreVersion() {
        return GameDtoMapper.getInstalledCoreVersion();
    }

    /**
     * Get the latest version of core, the new core's version if there is one.
     */
    public static int getLatestCoreVersion() {
        // Prefers a downloaded core that is waiting to replace the installed one, whether or not
        // it has been validated yet.
        if (GameDtoMapper.hasNewCore()) {
            return GameDtoMapper.getNewCoreVersion();
        }

        return GameDtoMapper.getInstalledCoreVersion();
    }

    /**
     * Get the log hook passed by {@link #setLogHook(ILog)} or {@link #initTBLEnvironment(Application, TBLSdkInitCallback, ILog)}
     *
     * @return The log hook instance.
     */
    public static ILog getLogHook() {
        return logHook;
    }

    /**
     * Get the SDK version
     */
    public static String getSdkVersion() {
        return SdkVersion.getVersion();
    }

    /**
     * Initialize TBLWebView Environment
     *
     * @param application The application which is better not to be null, or will initialized finished with exception
     * @param cb Callback for events when core checks has be done and finished.
     */
    public static void initTBLEnvironment(Application application, TBLSdkInitCallback cb) {
        // The hook must be set before this call, by setLogHook or the ILog overload, to take
        // effect.
        if (logHook != null) {
            Logger.getInstance().setLoggerImpl(logHook);
        }

        // Enable or disable log
        AuthDialogUtils.setLogEnabled(AccountManager.isLogEnabled(application));

        int api = Build.VERSION.SDK_INT;
        AuthDialogUtils.info(TAG, "Runtime Environment API:" + api);
        AuthDialogUtils.info(TAG, "TBL sdk info: f87ea8e1_1.2.0.5");

        initStartTime = SystemClock.elapsedRealtime();
        initCallback = cb;
        appContext = application;

        // Below Lollipop the TBL core is never used. The method returns early below without
        // calling any callback.
        if (api < Build.VERSION_CODES.LOLLIPOP) {
            forceUseSystemWebView();
        }

        // Check 64or32
        Boolean is64 = GameDtoMapper.is64BitRuntime();
        // A null result means the instruction set could not be determined. The code then falls
        // back to the system WebView rather than guessing which core to load.
        if (is64 == null) {
            AuthDialogUtils.error(TAG, "Failed to get target ISA, use sys WebView");
            forceUseSystemWebView();
        } else {
            AuthDialogUtils.debug(TAG, "Target ISA is: " + (is64 ? "arm64" : "arm"));
        }

        // Using System WebView for this client
        if (isForceUseSystemWebView()) {
            AuthDialogUtils.warn(TAG, "Force to use system WebView");
            return;
        }

        if (application == null) {
            AuthDialogUtils.error(TAG, "The Application Context is null!!!");
            sdkInitError(ERROR_APP_CONTEXT_IS_NULL);
            return;
        }

        AccountManager.init(application);

        // Init client environment
        if (AccountManager.isEmpty(webViewProcessName)) {
            webViewProcessName = AccountManager.getCurrentProcessName();
        } else if (!AccountManager.isMainProcess(webViewProcessName)
                && !AccountManager.isSubProcess(webViewProcessName)) {
            // This is secondary process else.
            secondaryProcess = true;
            AuthDialogUtils.debug(TAG, "This is secondary process");
        }

        AuthDialogUtils.info(TAG, "Current process name: " + webViewProcessName);

        // If get process name failed, init core
        if (AccountManager.isEmpty(webViewProcessName)) {
            AuthDialogUtils.error(TAG, "Failed to get process name!!!");

            if (GameDtoMapper.canInitWithoutProcessName() && !initStarted) {
                initStarted = true;
                refreshPreInitDisabled();
                startCoreInit();
            } else {
                sdkInitError(ERROR_PROCESS_NAME_IS_NULL);
            }
        }

        // Reuses the core's pre-init flag to decide the secondary role for candidate processes.
        if (!secondaryProcess && AccountManager.isSecondaryCandidate(webViewProcessName)) {
            // Make the process secondary if the core says so
            secondaryProcess = GameDtoMapper.isPreInitDisabled();
        }

        // Only the main or a secondary process runs the core check. Sub processes only hook the
        // classloader and report no callbacks. Other processes do nothing.
        if ((AccountManager.isMainProcess(webViewProcessName)
                || secondaryProcess)
                && !initStarted) {
            initStarted = true;
            refreshPreInitDisabled();
            startCoreInit();
        } else if (AccountManager.isSubProcess(webViewProcessName)) {
            long now = SystemClock.elapsedRealtime();
            // hook classloader for sub process
            AccountManager.hookClassLoader(application);
            AuthDialogUtils.info(TAG, "Time of hook classloader: "
                    + (SystemClock.elapsedRealtime() - now) + " ms");
        } else {
            AuthDialogUtils.debug(TAG, "Unknown process for sdk, do nothing!!!");
        }
    }

    /**
     * Initialize TBLWebView Environment
     *
     * @param application The application which is better not to be null, or will initialized finished with exception
     * @param cb Callback for events when core checks has be done and finished.
     * @param hook Used to hook and record logs you need
     */
    public static void initTBLEnvironment(
            Application application,
            TBLSdkInitCallback cb,
            ILog hook) {
        logHook = hook;
        TBLSdk.initTBLEnvironment(application, cb);
    }

    /**
     * Initialize TBLWebView Environment
     *
     * @param application The application which is better not to be null, or will initialized finished with exception
     * @param cb Callback for events when core checks has be done and finished.
     * @param enableSharedMode Whether to enable the shared mode
     */
    public static void initTBLEnvironment(
            Application application,
            TBLSdkInitCallback cb,
            boolean enableSharedMode) {
        // Shared mode must be enabled before the common init so that startCoreInit sees it and
        // skips the async check.
        if (enableSharedMode) {
            AuthDialogUtils.info(TAG, "Enable Shared Mode");
            sharedMode = true;
            GameDtoMapper.enableSharedMode();
        }
        TBLSdk.initTBLEnvironment(application, cb);
    }

    @SuppressWarnings("unused")
    public static Boolean is64BitRuntime() {
        return GameDtoMapper.is64BitRuntime();
    }

    /**
     * To check whether the check task for core status was cancelled.
     *
     * @return true When task was cancelled
     */
    public static boolean isCheckTaskCancelled() {
        // False when no check task was ever created.
        return checkTask != null && checkTask.isCancelled();
    }

    /**
     * Check: <br/>
     *   1. Core file status. <br/>
     *   2. Whether cur runtime env supports the core. <br/>
     *   3. Whether the core files are complete. <br/>
     *
     * @return 1 means core could be used, else the error code.
     */
    private static int checkCoreStatus() {
        // Check apk file status
        int status;

        // Secondary processes only validate the secondary core. They skip the new-core, version
        // and completeness checks.
        if (secondaryProcess) {
            if (GameDtoMapper.checkSecondaryCore()) {
                status = 1;
            } else {
                status = 2;
            }
        } else if (GameDtoMapper.hasNewCore()
                && GameDtoMapper.isNewCoreValid()) {
            status = 1;
        } else if (!GameDtoMapper.coreExists()) {
            // If there is no local tbl core, the init finished with exception.
            AuthDialogUtils.error(TAG, "Core path not exists!");
            status = 2;
        } else if (!GameDtoMapper.isVersionSupported()) {
            // If there is a local core, but not support current version
            AuthDialogUtils.error(TAG, "Not support current version");
            status = 32;
        } else if (!GameDtoMapper.isCoreComplete()) {
            // Complete check. If the core is incomplete, we could not load it.
            AuthDialogUtils.error(TAG, "Core file incomplete, check status failed!");
            status = 5;
        } else {
            status = 1;
        }

        return status;
    }

    /**
     * A caller's disablePreInit always wins. Otherwise the core's setting is adopted.
     */
    private static void refreshPreInitDisabled() {
        if (preInitDisabled) {
            return;
        }

        preInitDisabled = GameDtoMapper.isPreInitDisabled();
    }

    /**
     * To start a new thread to do core check, version update.
     */
    @SuppressLint("NoAndroidAsyncTaskCheck")
    private static void startCoreCheck() {
        checkTask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                int status = checkCoreStatus();
                AuthDialogUtils.debug(TAG, "Time of checkCoreStatusInternal: "
                        + (SystemClock.elapsedRealtime() - initStartTime) + " ms");

                // Check order: hook the classloader, mark the core ready, notify, release
                // checkLatch, then pre-init. A waiting isCoreReady therefore already sees
                // coreReady as true.
                if (status == 1) {
                    // Hook the classloader for the process use the tbl
                    boolean hookRet = BindRealNameRequest.hookClassLoader();
                    // Result 31 means the classloader hook failed or a timeout cancelled the task.
                    // Such a core is never marked ready.
                    if (!hookRet || isCheckTaskCancelled()) {
                        if (!isCheckTaskCancelled()) {
                            TBLSdk.countDownLatch(checkLatch);
                        }
                        return 31;
                    }
                    coreReady = true;

                    // Notice the core is ready
                    TBLSdk.sdkCoreReady();

                    // After a timeout cancel, waitForCheckCompletion has already reported error
                    // 27, so the latch is left untouched.
                    if (!isCheckTaskCancelled()) {
                        TBLSdk.countDownLatch(checkLatch);
                    }

                    if (!preInitDisabled) {
                        boolean newVisitor = BindRealNameRequest.initCore(true);
                        if (newVisitor) {
                            TBLSdk.preInitTBLWebView(true);
                        } else {
                            // Result 12 still goes to onCheckFinished, even though the core was
                            // already reported ready above.
                            status = 12;
                        }
                    }
                } else {
                    if (!isCheckTaskCancelled()) {
                        TBLSdk.countDownLatch(checkLatch);
                    }
                }

                // Delete the not support file or not completed file
                if (status == 5
                        || status == 32) {
                    AuthDialogUtils.error(TAG, "Core files invalid, will clear");
                    GameDtoMapper.clearCoreFiles();
                }

                return status;
            }

            @Override
            protected void onPostExecute(Integer status) {
                // Secondary processes have no PendingIntentFlags, so failures are reported
                // directly. In other processes the result goes to tblCore to decide on update or
                // error.
                if (secondaryProcess) {
                    if (status != 1) {
                        // Call init error when secondary process has some error
                        sdkInitError(status);
                    }
                } else {
                    if (tblCore != null) {
                        tblCore.onCheckFinished(status);
                    }
                }
            }

            @Override
            protected void onCancelled(Integer status) {
                // Cancellation comes only from the 300 ms wait in waitForCheckCompletion.
                AuthDialogUtils.debug(TAG, "Check task was cancelled for time out: " + status);
            }
        }.execute();
    }

    /**
     * Notice core has been ready.
     */
    static void notifyCoreReady() {
        TBLSdk.postCoreReady();
    }

    /**
     * Notice core need update, the start version update thread.
     */
    static void notifyCoreUpdate() {
        TBLSdk.postCoreUpdate();
    }

    /**
     * Notice that core init has finished, post it to the main thread.
     */
    private static synchronized void postInitFinish() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (initCallback != null) {
                    initCallback.onInitFinish();
                }
            }
        });
    }

    /**
     * Notice that core has been checked ready, post it to the main thread.
     */
    private static synchronized void postCoreReady() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Consumes the one-shot skip set by postInitError for code 8, so a core-ready
                // event arriving after that error is dropped.
                if (skipCoreReady == EVENT_ERROR_CODE) {
                    skipCoreReady = 0;
                    return;
                }

                if (initCallback != null) {
                    initCallback.onCoreReady();
                }
            }
        });
    }

    /**
     * Notice that somethings broken some error happened.
     *
     * @param errCode The error code.
     */
    private static synchronized void postInitError(final int errCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // When events arrive out of order, the callback which be triggered by core ready
                // would be ignored
                if (errCode == EVENT_ERROR_CODE) {
                    skipCoreReady = errCode;
                    return;
                }

                if (initCallback != null) {
                    initCallback.onInitError(errCode);
                }
            }
        });
    }

    /**
     * Trigger core update, the start version update thread.
     */
    private static void postCoreUpdate() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (tblCore != null) {
                    tblCore.startUpdate();
                }
            }
        });
    }

    /**
     * Whether the device allowed to use TBL webview. True if TBLSdk has already  initialized
     * successfully.
     */
    public static boolean canUseTBLWebView() {
        return tblCore != null && tblCore.canUseTBLWebView();
    }

    /**
     * Whether the system webview is used instead of TBL webview.
     *
     * @return true if the system webview is used
     */
    public static boolean isUsingSystemWebView() {
        return usingSystemWebView || isForceUseSystemWebView();
    }

    public static boolean isForceUseSystemWebView() {
        return forceSystemWebView;
    }

    /**
     * Whether the TBL core is ready; waits a short time for the core check to complete.
     *
     * @return true if the core is ready, else false
     */
    public static boolean isCoreReady() {
        // Shared mode never creates checkLatch, so readiness is checked synchronously on the
        // calling thread.
        if (sharedMode) {
            return checkCoreReadyShared();
        }
        // May block the caller for up to 300 ms. On timeout it cancels the check and reports error
        // 27.
        waitForCheckCompletion();
        return coreReady;
    }

    /**
     * Set the name of the current process, which decides how the sdk initializes in it.
     *
     * @param processName The process name
     */
    public static void setUseWebViewProcessName(String processName) {
        // Call this before initTBLEnvironment. A name that is neither main nor sub marks the
        // process as secondary.
        webViewProcessName = processName;
    }

    /**
     * If you have a local TBL apk, you could set the local path before init.
     */
    public static void setTBLApkPath(String path) {
        GameDtoMapper.setApkPath(path);
        // The update thread waits on updateLatch. If that is still null, because init has not
        // started the core check, it proceeds immediately.
        scheduleCoreUpdate();
        // Set after scheduling, but the update cannot report core-ready before it. The value is
        // read only in onCoreReady.
        updateStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Set the url of the TBL core.
     *
     * @param url The url of tbl core
     */
    public static void setTBLApkUrl(String url) {
        GameDtoMapper.setApkUrl(url);
        scheduleCoreUpdate();
        updateStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Set the hook to write logs. Invoke this function before {@link TBLSdk#initTBLEnvironment(Application, TBLSdkInitCallback)}/
     *
     * @param hook The hook
     */
    public static void setLogHook(ILog hook) {
        logHook = hook;
    }

    public interface TBLSdkInitCallback {
        /**
         * Called when the environment allowed to use tbl webview. After this callback has been
         * called, it would be safe to use tbl webview, but before {@link com.heytap.tbl.webkit.WebView#WebView(Context)}
         * you should invoke {@link com.heytap.tbl.webkit.TBLSdk#canUseTBLWebView()}.
         */
        void onCoreReady();

        /**
         * Called when some error happened.
         */
        void onInitError(int errCode);

        /**
         * Called when init succ, but WebView may not be safe to use.
         */
        void onInitFinish();
    }

    /**
     * Switch between the system webview and the tbl webview.
     *
     * @param status true using sys webview, false using tbl webview
     */
    public static void useSystemWebView(boolean status) {
        // Skips duplicate logging. The flag is a plain volatile write, not a locked swap.
        if (usingSystemWebView == status) {
            return;
        }

        usingSystemWebView = status;
        AuthDialogUtils.info(TAG, "useSystemWebView: " + status);
    }

    /**
     * Checkout whether core is ready, which is used for shared mode
     *
     * @return true if the core is ready, else false
     */
    private static boolean checkCoreReadyShared() {
        if (coreReady) {
            return true;
        }

        // Result 1 means the shared core is usable. Any other value is reported as the init error
        // code.
        int ret =  CardRequestFactory.checkSharedCore();

        if (ret == 1) {
            if (!BindRealNameRequest.initCore(false)) {
                return false;
            }

            coreReady = true;
            sdkCoreReady();
            return true;
        }

        sdkInitError(ret);
        return false;
    }

    /**
     * Check whether the async task has processed finished, but blocked and has a time out.
     */
    private static void waitForCheckCompletion() {
        final long mainThreadTimeOut = 300;

        try {
            // A null latch means no check is in progress, and the method returns without waiting.
            boolean isLocked = checkLatch != null && checkLatch.await(mainThreadTimeOut, TimeUnit.MILLISECONDS);
            if (checkLatch != null && !isLocked) {
                AuthDialogUtils.warn(TAG, "mCheckLatch await timeout");
                if (checkTask != null) {
                    checkTask.cancel(true);
                }
                TBLSdk.countDownLatch(checkLatch);
                sdkInitError(ERROR_CHECK_CORE_READY_TIMEOUT);
            }
        } catch (Exception e) {
            AuthDialogUtils.error(TAG, "waitForCheckCompletion exception: " + e);
        }
    }

    /**
     * To create a new thread for core update.
     */
    private static void scheduleCoreUpdate() {
        // Requires the process name that initTBLEnvironment resolves. Calling before init logs an
        // error and drops the update.
        if (AccountManager.isEmpty(webViewProcessName)) {
            AuthDialogUtils.error(TAG, "Must call initTBLEnvironment first");
            return;
        }

        if (!AccountManager.isMainProcess(webViewProcessName)) {
            AuthDialogUtils.warn(TAG, "Only could update TBL core in main process");
            return;
        }

        // Each call starts a new thread, which quits once its update task has run.
        final HandlerThread handlerThread = new HandlerThread("tbl_update_thread");
        handlerThread.start();
        Handler workHandler = new Handler(handlerThread.getLooper());
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Await for check then update.
                    if (updateLatch != null) {
                        // Waits without a timeout until the check finishes or an init error
                        // releases the latch.
                        updateLatch.await();
                    }
                } catch (Exception e) {
                    AuthDialogUtils.error(TAG, "waitForUpdateTBLCore exception: " + e);
                }
                TBLSdk.notifyCoreUpdate();
                handlerThread.quit();
            }
        });
    }

    /**
     * To do pre init for TBLWebView.
     *
     * @param checkExt passed on to the pre init.
     */
    private static void preInitTBLWebView(boolean checkExt) {
        final long now = SystemClock.elapsedRealtime();
        // Guards against a second pre-init. The check and the set are not atomic.
        if (preInitStarted) {
            AuthDialogUtils.warn(TAG, "preInitTBLWebView already start");
            return;
        }
        preInitStarted = true;

        WebViewPreloader.preInit(new StartupCallback() {

            @Override
            public void onFailure() {
                AuthDialogUtils.error(TAG, "preInitTBLWebView fail");
            }

            @Override
            public void onSuccess() {
                AuthDialogUtils.info(TAG, "preInitTBLWebView succ");
                AuthDialogUtils.debug(TAG, "Time of preInitTBLWebView: "
                        + (SystemClock.elapsedRealtime() - now) + " ms");
                if (logHook != null) {
                    // Applies the log hook to the core only after pre-init has succeeded.
                    CoreLogHook.apply();
                }
            }
        }, checkExt);
    }

    /**
     * Invoke countDown of CountDownLatch.
     *
     * @param latch The latch to count down.
     */
    private static void countDownLatch(CountDownLatch latch) {
        try {
            if (latch != null) {
                latch.countDown();
            }
        } catch (Exception e) {
            AuthDialogUtils.error(TAG, "Invoke countDown exception: " + e);
        }
    }

    /**
     * Notice something has error, use {@link #internalCallback} to post it to all listeners.
     */
    public static void sdkInitError(int errCode) {
        // Always non-null after the static initializer runs. Errors reach the app asynchronously
        // on the main thread.
        if (internalCallback != null) {
            internalCallback.onInitError(errCode);
        }
    }

    /**
     * Notice the core is ready to use, use {@link #internalCallback} to post it to all listeners.
     */
    public static void sdkCoreReady() {
        long time = SystemClock.elapsedRealtime() - initStartTime;
        AuthDialogUtils.info(TAG, "Time of core ready: " + time + " ms");
        if (internalCallback != null) {
            internalCallback.onCoreReady();
        }
        EventReporter.report(EVENT_CORE_READY_TIME, String.valueOf(time));
    }

    /**
     * Notice TBLWebView has finish, use {@link #internalCallback} to post it to all listeners.
     */
    public static void sdkInitFinish() {
        if (internalCallback != null) {
            internalCallback.onInitFinish();
        }
    }

    /**
     * Runs at most once, guarded by initStarted. It creates fresh latches before the
     * PendingIntentFlags that releases updateLatch, and before the check task that releases
     * checkLatch.
     */
    private static void startCoreInit() {
        if (sharedMode) {
            return;
        }

        if (TBLSdk.coreReady) {
            // Core has already ready
            return;
        }

        checkLatch = new CountDownLatch(1);
        updateLatch = new CountDownLatch(1);

        Runnable updateTask = new Runnable() {

            @Override
            public void run() {
                TBLSdk.countDownLatch(updateLatch);
            }
        };

        tblCore = new PendingIntentFlags(TBLSdk.appContext, internalCallback, updateTask);

        startCoreCheck();
    }
}
