/*
 * Loads a native library at most once per process. It first tries System.loadLibrary; if that
 * fails, it calls ApkNativeLibExtractor.install for a file in the app's private "lib" directory
 * and loads that file by path. loadedLibs holds each name's state: a per-name lock object while
 * idle or after a failure, INSTALLING_LOCK during a load, and INSTALLED_LOCK after success. State
 * changes happen under the SoLoader class monitor, while the load itself runs under the per-name
 * lock, so concurrent callers for one name wait instead of loading twice.
 */
package app.util3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Map;

public class SoLoader {

	public interface Logger {
		void log(int level, String message);
	}

	/**
	 * Created lazily by getDefaultLogger and shared by every install call that passes no logger.
	 */
	private static Logger defaultLogger;
	private static Map<String, Object> loadedLibs;
	/**
	 * The two sentinel values are compared by identity (==), never by content.
	 */
	private static final Object INSTALLED_LOCK = "install-succ";
	private static final Object INSTALLING_LOCK = "install-ing";
	/**
	 * Maps a library name to the per-name lock held by the thread that is currently loading it.
	 */
	private static final Map<String, Object> installingLocks = new HashMap<String, Object>();

	/**
	 * Deletes each file in the lib directory whose name starts with the mapped library name, e.g.
	 * "libfoo.so" or "libfoo.so.v1". The current target file is kept unless deleteAll is set.
	 */
	private static void deleteOldLibs(Context context, final String libName, String dirName,
			boolean deleteAll) {
		File libDir = getLibDir(context);
		File libFile = getLibFile(context, libName, dirName);
		final String libNameWithExt = NativeLibUtils.toLibFileName(libName);
		File[] oldLibFiles = libDir.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				return filename.startsWith(libNameWithExt);
			}
		});

		// listFiles returns null when the directory cannot be listed.
		if (oldLibFiles == null) {
			return;
		}

		for (File oldLibFile : oldLibFiles) {
			if (deleteAll
					|| !(oldLibFile.getAbsolutePath().equals(libFile.getAbsolutePath()))) {
				oldLibFile.delete();
			}
		}
	}

	private static File getLibDir(Context context) {
		return context.getDir("lib", Context.MODE_PRIVATE);
	}

	/**
	 * dirName becomes a suffix, e.g. "foo" with "v2" gives <lib dir>/libfoo.so.v2, and an empty
	 * dirName gives <lib dir>/libfoo.so.
	 */
	private static File getLibFile(Context context, String libName, String dirName) {
		libName = NativeLibUtils.toLibFileName(libName);
		if (TextUtils.isEmpty(dirName)) {
			return new File(getLibDir(context), libName);
		}
		return new File(getLibDir(context), libName + "." + dirName);
	}

	/**
	 * 加载指定名字的so文件
	 */
	public static boolean install(Context context, String libName, String dirName,
			Logger logger) {
		// Null and empty names are both rejected.
		if (TextUtils.isEmpty(libName)) {
			throw new IllegalArgumentException("Trying to load null library");
		}
		if (loadedLibs == null) {
			synchronized (SoLoader.class) {
				if (loadedLibs == null) {
					loadedLibs = new HashMap<String, Object>();
				}
			}
		}
		if (null == logger) {
			logger = getDefaultLogger();
		}
		boolean result;
		Object lock;
		synchronized (SoLoader.class) {
			// After an earlier failure the stored value is the old per-name lock, which matches
			// none of the branches below, so that lock is reused for a retry.
			lock = loadedLibs.get(libName);
			// Seeing INSTALLING_LOCK while this thread holds the per-name lock means a nested call
			// from inside the load of this same library; it is refused to avoid recursion.
			if (lock == INSTALLING_LOCK && Thread.holdsLock(installingLocks.get(libName))) {
				if (null != logger) {
					logger.log(1, "install " + libName
							+ " deepLoop, cannot load the same library in ITracer callback!!");
				}
				return false;
			} else if (lock == INSTALLING_LOCK) {
				// Another thread is loading; wait on its per-name lock below.
				lock = installingLocks.get(libName);
			} else if (lock == INSTALLED_LOCK) {
				return true;
			} else if (null == lock) {
				// The lock string is built at runtime, giving a new object that differs from both
				// sentinels.
				lock = libName + "#lock";
				loadedLibs.put(libName, lock);
			}
		}

		synchronized (lock) {
			synchronized (SoLoader.class) {
				// Re-checked under the per-name lock, because a thread that held it before may
				// already have loaded the library.
				if (loadedLibs.get(libName) == INSTALLED_LOCK) {
					return true;
				}
				loadedLibs.put(libName, INSTALLING_LOCK);
				// The recorded lock lets the holdsLock test detect a nested call on the loading
				// thread.
				installingLocks.put(libName, lock);
			}
			try {
				result = loadWithFallback(context, libName, dirName, logger);
			} finally {
				synchronized (SoLoader.class) {
					// Runs even if loading throws, resetting the state to the per-name lock, so a
					// failed or aborted load leaves the name retryable.
					loadedLibs.put(libName, lock);
					installingLocks.remove(libName);
				}
			}

			if (result) {
				synchronized (SoLoader.class) {
					// Only success sets INSTALLED_LOCK, after which later calls return true
					// without taking the per-name lock.
					loadedLibs.put(libName, INSTALLED_LOCK);
				}
			}
			return result;
		}
	}

	/**
	 * Tries the normal library path first, then falls back to the app's private lib directory;
	 * each failure is logged and returns false instead of throwing.
	 */
	private static boolean loadWithFallback(Context context, String libName, String dirName,
			Logger logger) {
		try {
			NativeLibUtils.loadLibrary(libName);
			return true;
		} catch (UnsatisfiedLinkError e2) {
			e2.printStackTrace();
			if (null != logger) {
				logger.log(1, "Fail to load " + libName + " normally:" + e2.getMessage());
			}
			// Without a Context there is no private directory, so the fallback cannot run.
			if (null == context) {
				if (null != logger) {
					logger.log(2, "Fail to install " + libName
							+ " to Workaround: Context is Null");
				}
				return false;
			}
			File soFile = getLibFile(context, libName, dirName);
			// The extractor runs only when the target file is missing, so a file that already
			// exists is loaded without being refreshed.
			if (!soFile.exists()) {
				// 删除原有的so文件
				deleteOldLibs(context, libName, dirName, false);
				try {
					ApkNativeLibExtractor.install(context, NativeLibUtils.getSupportedAbis(),
							NativeLibUtils.toLibFileName(libName), soFile, logger);
				} catch (Throwable e) {
					// Extractor errors are only logged; the path load below still runs and throws
					// UnsatisfiedLinkError if no file exists.
					e.printStackTrace();
					if (null != logger) {
						logger.log(2, "install " + libName + " to Workaround error:"
								+ e.getMessage());
					}
				}
			}
			try {
				NativeLibUtils.load(soFile.getAbsolutePath());
				if (null != logger) {
					logger.log(1, "install " + libName + " loadPath success");
				}
				return true;
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
				if (null != logger) {
					logger.log(2, "install " + libName + " loadPath failed:"
							+ e.getMessage());
				}
				return false;
			}
		}
	}

	private static Logger getDefaultLogger() {
		if (null == defaultLogger) {
			synchronized (SoLoader.class) {
				if (null == defaultLogger) {
					defaultLogger = new Logger() {

						@Override
						public void log(int level, String message) {
							// Level 0 logs as debug, 1 as warning and 2 as error; any other level
							// is dropped.
							switch (level) {
								case 0:
									Log.d("SoLoader", message);
									break;
								case 1:
									Log.w("SoLoader", message);
									break;
								case 2:
									Log.e("SoLoader", message);
									break;
							}

						}
					};
				}
			}
		}
		return defaultLogger;
	}
}
