/*
 * Wraps System library loading, maps library names to file names, and lists the device ABIs in
 * preference order, for use by the native-library loader.
 */
package app.util3;

import android.os.Build;
import android.text.TextUtils;

class NativeLibUtils {

	public static void loadLibrary(String name) {
		System.loadLibrary(name);
	}

	public static void load(String pathName) {
		System.load(pathName);
	}

	public static String toLibFileName(String libName) {
		// Names already shaped like "lib...so" are returned unchanged; other names are mapped,
		// e.g. "foo" becomes "libfoo.so" on Android.
		if (libName.startsWith("lib") && libName.endsWith(".so")) {
			return libName;
		}
		return System.mapLibraryName(libName);
	}

	public static String[] getSupportedAbis() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On Lollipop and later a non-empty SUPPORTED_ABIS is used as is; otherwise the list
			// falls back to CPU_ABI, plus CPU_ABI2 when that is non-empty.
			if (Build.SUPPORTED_ABIS.length > 0) {
				return Build.SUPPORTED_ABIS;
			}
		}
		String cpuAbi2 = Build.CPU_ABI2;
		if (!TextUtils.isEmpty(cpuAbi2)) {
			return new String[] { Build.CPU_ABI, cpuAbi2 };
		}
		return new String[] { Build.CPU_ABI };
	}
}
