/*
 * Shows toasts from any thread through one lazily created instance. Every public show method ends
 * in showOnUiThread, which shows the toast directly on the main thread and otherwise posts it to a
 * Handler on the main looper. makeToast then normalizes the duration before showing.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Utility class for showing quick info Toasts. Single instance should be used.
 * 
 */
public class ToastHelper {

	/**
	 * Holds the application Context, or AppContext's context when construction received null.
	 */
	private Context context;
	private Handler handler = null;
	private Toast toast = null;

	private Toast cachedToast = null;

	/**
	 * Returns a single instance of the {@link ToastHelper} for display.
	 * 
	 */
	public static ToastHelper getInstance(Context context) {
		// The Context only matters on the first call, and later calls return the same instance
		// whatever they pass.
		return holder.get(context);
	}

	private static LazySingleton<ToastHelper, Context> holder = new LazySingleton<ToastHelper, Context>() {

		@Override
		protected ToastHelper create(Context context) {
			return new ToastHelper(context);
		}

	};

	/**
	 * 显示Toast消息
	 * 
	 * @param toastText Toast消息
	 * @param duration Toast显示时间周期
	 */
	private void makeToast(String toastText, int duration) {
		// Any value other than LENGTH_SHORT or LENGTH_LONG becomes short, e.g. 5000 becomes
		// LENGTH_SHORT.
		duration = (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) ? duration
				: Toast.LENGTH_SHORT;
		Toast.makeText(context, toastText, duration).show();
	}

	public void showOnUiThread(final String toastText, final int duration) {
		// A thread without a looper has a null myLooper, so it takes the posting branch.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			makeToast(toastText, duration);
		} else {
			handler.post(new Runnable() {
				public void run() {
					makeToast(toastText, duration);
				}
			});
		}
	}

	/**
	 * 显示Toast消息
	 */
	public void showLongRes(int id) {
		showRes(id, Toast.LENGTH_LONG);
	}

	/**
	 * 显示Toast消息
	 */
	public void showLong(String text) {
		showWithDuration(text, Toast.LENGTH_LONG);
	}

	/**
	 * 显示Toast消息
	 * 
	 * @param duration
	 *            显示时长
	 */
	public void show(Context context, String text, int duration) {
		// The context argument is ignored, and the stored application Context is used.
		showOnUiThread(text, duration);
	}

	/**
	 * 显示Toast消息
	 */
	public void showShortRes(int id) {
		// The string resource is resolved on the calling thread, before the toast is handed to the
		// main thread.
		show(context, context.getString(id), Toast.LENGTH_SHORT);
	}

	/**
	 * 显示Toast消息
	 * 
	 * @param duration
	 *            显示时长
	 */
	public void showRes(int id, int duration) {
		show(context, context.getString(id), duration);
	}

	/**
	 * 显示Toast消息
	 */
	public void showShort(String text) {
		showWithDuration(text, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示Toast消息
	 * 
	 * @param duration
	 *            显示时长
	 */
	public void showWithDuration(String text, int duration) {
		show(context, text, duration);
	}

	@SuppressLint("ShowToast")
	private ToastHelper(Context context) {
		
		if (context == null) {
			this.context = AppContext.getContext();
		} else {
			// Keeping the application Context means the long-lived singleton never holds on to the
			// caller's Context.
			this.context = context.getApplicationContext();
		}
		// Binding the handler to the main looper makes posted toasts run on the UI thread
		// whichever thread built the instance.
		handler = new Handler(Looper.getMainLooper());
	}
}
