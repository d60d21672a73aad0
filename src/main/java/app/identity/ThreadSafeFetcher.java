/*
 * Calls DataFetcher from background threads only; on the main looper thread it logs an error and
 * returns null instead.
 */
package app.identity;

import android.content.Context;
import android.os.Looper;

import envcheck.EnvLogger;

import oj.DataFetcher;

/**
 * 获取数据，不能在主线程调用
 */
public class ThreadSafeFetcher {

    public static String fetchData(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EnvLogger.error("cannot run on main thread");
            return null;
        }

        return DataFetcher.getInstance().fetch(context);
    }
}
