/*
 * Works out the current process name once, in a static initializer that runs when the class is
 * first used, and caches it together with the part after the last colon as its suffix. Three
 * sources are tried in order: Application.getProcessName on API 28 and up,
 * ActivityThread.currentProcessName by reflection, then /proc/<pid>/cmdline. Each source is
 * consulted only when the earlier one gave an empty result.
 */
package app.util;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;

/**
 * 获取当前进程名
 */
public class ProcessInfo {

    /**
     * Holds "not_init" only until init runs; if every source fails it ends up empty or null, while
     * processSuffix keeps "not_init" and isMainProcess stays true.
     */
    private static String processName = "not_init";
    private static String processSuffix = "not_init";
    private static boolean isMainProcess = true;

    static {
        init();
    }

    /**
     * 获得当前进程名
     */
    public static String getProcessName() {
        return processName;
    }

    /**
     * 获得进程名，若是主进程，则是 "main"
     */
    public static String getProcessSuffix() {
        return processSuffix;
    }

    private static void init() {
        // android 9.0 以上使用Application来获取 当前进程
        processName = getApplicationProcessName();
        if (TextUtils.isEmpty(processName)) {
            // 再根据ActivityThread类来获取当前进程
            processName = getProcessNameByReflection();
            if (TextUtils.isEmpty(processName)) {
                // 最后通过/proc来读取
                processName = readProcNameFromCmdline();
            }
        }
        if (TextUtils.isEmpty(processName)) {
            return;
        }
        int indexOfSuffix = processName.lastIndexOf(":");
        // "com.app:push" gives suffix "push"; "com.app" has no colon and is treated as "main".
        if (indexOfSuffix >= 0) {
            processSuffix = processName.substring(indexOfSuffix + 1);
        } else {
            // 如果无法提取后缀，则将主进程视为"main"
            processSuffix = "main";
        }
        // Any suffix other than "main" marks a secondary process, so a process named "x:main" also
        // counts as main.
        isMainProcess = "main".equals(processSuffix);
    }


    /**
     * 兼容Android 9.0
     */
    private static String getApplicationProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }


    /**
     * 通过/proc来读取
     */
    private static String readProcNameFromCmdline() {
        int pid = android.os.Process.myPid();
        try {
            // 获得进程名称需要访问/proc/%d/cmdline并读取一行
            String processName;
            // Any open or read error is caught below and turns into null, so init ends with an
            // empty name.
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
                // cmdline返回包含零终止符填充的预期流。trim零。
                processName = reader.readLine();
                if (!TextUtils.isEmpty(processName)) {
                    processName = processName.trim();
                }
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    private static String getProcessNameByReflection() {
        try {
            // The class is loaded without initialising it; a missing class, a missing method or a
            // non-String result all yield null.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThreadClass.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            Object invokeResult = method.invoke(null);
            if (invokeResult instanceof String) {
                return (String) invokeResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isMainProcess() {
        return isMainProcess;
    }

}
