/*
 * Static helpers for the web view: marking a deep link that starts an H5 game, mapping http URLs
 * to files under a local resource directory, and checking whether a URL's scheme and host belong
 * to an allowed set of domains. It also holds a flag for request interception and a listener
 * adapter with empty animation callbacks.
 */
package com.nearme.play.view.component.webview;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import log.Logger2;

public class WebViewHelper {
    public static final int STATE_GIFT_DOWNLOAD = 1504;

    /**
     * 如果url是以oap://qg/game开头，将标志置为true
     */
    public static void IsStartH5WebView(Context context, String url) {
        Logger2.d("DeepLink", "IsStartH5WebView:" + url);
        // Null or empty URLs are ignored, and this method only ever sets the flag to true, never
        // back to false.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("oap://qg/game")) {
                QuickGamePrefs.setSaveIsStartH5Webview(context, true);
            }
        }
    }

    public static InputStream getNativeResFile(String url, String basePath) {
        if (!TextUtils.isEmpty(url)) {
            // "https" also matches this prefix; any other scheme, such as file, yields null.
            if (url.startsWith("http")) {
                try {
                    URL urlObj = new URL(url);
                    File localFile = new File(basePath + urlObj.getPath());
                    if (isInsideBase(localFile, basePath) && localFile.exists()) {
                        return new FileInputStream(localFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Both paths are made canonical, which resolves ".." and symbolic links, so "/data/res/../x"
     * ends up outside the base and is rejected. The trailing separator on the prefix keeps
     * "/data/resx" from passing as being under "/data/res".
     */
    private static boolean isInsideBase(File file, String basePath) throws IOException {
        String base = new File(basePath + File.separator).getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    public static String getBaseNativeResPath() {
        return null;
    }

    private static final String TRUST_DOMAIN_PATTERN = "^http(s)?\\:\\/\\/(\\w+\\.)+(portal-a\\.example|portal-b\\.example|portal-c\\.example|portal-d\\.example|portal-e\\.example|portal-f\\.example|portal-g\\.example|portal-h\\.example|portal-i\\.example|portal-i\\.example|portal-j\\.example)$";
    private static int mUrlRequestFilterEnabled = -1;//-1未设置，1启用
    private static boolean isPicDownloading = false;
    private static Dialog downloadPicDialog;
    private static final int DIALOG_DOWNLOAD_PIC_WHEN_MOBILE = 2011;
    private static String FORUM_URL = "";

    //本地资源包的基本路径
    private static String BASE_NATIVE_RES_PATH = "";


    public static final int STATE_GET_SCORE = 15001;
    public static final int STATE_GET_VIPLEVEL = 15002;

    /**
     * True only when the filter flag is exactly 1; the initial -1 reads as disabled.
     */
    public static boolean getRequestIntercepterEnabled() {
        return 1 == mUrlRequestFilterEnabled;
    }

    /**
     * Only the scheme and host are tested, so path, port and query do not matter. The pattern
     * needs at least one label before a listed domain, so the bare domain alone does not match.
     * Null or empty input returns false.
     */
    public static boolean isTrustedUrl(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            Pattern compile = null;
            try {
                compile = Pattern.compile(TRUST_DOMAIN_PATTERN);
            } catch (PatternSyntaxException ex) {
                ex.printStackTrace();
            }
            if (null != compile) {
                String domainUrl = Uri.parse(uri).getScheme() + "://" + Uri.parse(uri).getHost();
                return compile.matcher(domainUrl).matches();
            }
        }
        return false;
    }

    /**
     * onAnimationEnd is left unimplemented, so a subclass has to supply only that callback.
     */
    public static abstract class AnimatorListenerWrapper implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
