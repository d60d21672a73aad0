package render;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Checks on the image addresses the server hands out with games and cards.
 */
public class ImageUrlChecker {

    private ImageUrlChecker() {
    }

    /**
     * Whether the address points at a GIF image (by its file name, query left aside).
     */
    public static boolean isGif(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    /**
     * Whether the address is a web address an image can be loaded from.
     */
    public static boolean isValid(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
