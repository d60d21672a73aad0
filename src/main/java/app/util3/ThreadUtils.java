/*
 * Reports whether the caller runs on the main looper's thread, which is captured once when the
 * class loads.
 */
package app.util3;

import android.os.Looper;

public class ThreadUtils {

	static Thread mainThread = Looper.getMainLooper().getThread();

	public static boolean isMainThread() {
		return mainThread == Thread.currentThread();
	}
}
