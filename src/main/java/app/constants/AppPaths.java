/*
 * Builds fixed storage path strings once, in the static initializer, when the class first loads.
 * ROOT_DIR comes from CacheDirectory's external directory and must be assigned first, because
 * CACHE_DIR, IMAGE_CACHE_DIR and CAPTURE_CACHE_DIR are made by appending to it. EXTERNAL_CACHE_DIR
 * instead comes from the App instance's external cache dir. Every path ends with "/", so callers
 * can append file names directly.
 */
package app.constants;

import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.util.CacheDirectory;

public final class AppPaths {

	public static final int[] tabIndexes = {0, 1, 2, 3, 4, 5, 6};

	public static final String CACHE_DIR;
	public static final String ROOT_DIR;
	/**
	 * The texts nest: CAPTURE_CACHE_DIR is IMAGE_CACHE_DIR plus "Capture/", and IMAGE_CACHE_DIR is
	 * CACHE_DIR plus "Image/".
	 */
	public static final String IMAGE_CACHE_DIR;
	public static final String EXTERNAL_CACHE_DIR;
	public static final String CAPTURE_CACHE_DIR;

	static {
		//noinspection StringBufferReplaceableByString
		ROOT_DIR = new StringBuilder().append(CacheDirectory.getExternalDir()).append("/ExampleVendor/MiniPlay/").toString();
		//noinspection StringBufferReplaceableByString
		CACHE_DIR = new StringBuilder().append(ROOT_DIR).append("Cache/").toString();
		//noinspection StringBufferReplaceableByString
		CAPTURE_CACHE_DIR = new StringBuilder().append(ROOT_DIR).append("Cache/Image/Capture/").toString();
		//noinspection StringBufferReplaceableByString
		IMAGE_CACHE_DIR = new StringBuilder().append(ROOT_DIR).append("Cache/Image/").toString();
		//noinspection StringBufferReplaceableByString
		EXTERNAL_CACHE_DIR = new StringBuilder().append(App.getInstance2().getExternalCacheDir()).append("/").toString();
	}

	public static boolean enabled = false;

	public static String stripAuditing(String path) {
		// Removes every occurrence, not just a path segment, so "a/auditing/b" becomes "a//b".
		return path.replace("auditing", "");
	}


	public static final class Codes {
		public static final int CODE_A = -581433138;
		public static final int CODE_B = 396886085;
	}
}
