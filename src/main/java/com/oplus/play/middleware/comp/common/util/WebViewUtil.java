/*
 * Holds two static URL whitelists, one of host domains and one of scheme prefixes, and sets up
 * per-process WebView state. Each whitelist is a map whose keys are the entries, and every put
 * here stores null. Entries arrive through registered listeners, server responses or
 * addWhiteListUrl, and are only ever added. init registers the listeners and applies the
 * single-process setting. On first run or after a version change, it deletes the current process's
 * WebView GPU cache on a new thread.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.util3.AppContext;
import app.util3.FileUtils;
import app.events.InputListener;
import app.util.AndroidVersionUtil;
import app.util.JsonUtils;
import app.util.ProcessInfo;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.PackageWhitelist;
import lanvitec.ModuleListenerRegistry;
import log.Logger2;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewUtil {
    private static final HashMap<String, List<String>> webSchemeWhiteList = new HashMap<>();
    private static final HashMap<String, List<String>> webWhiteList = new HashMap<>();

    public static void addWhiteListUrl(String add_url) {
        if (!TextUtils.isEmpty(add_url)) {
            webWhiteList.put(add_url, null);
        }
    }

    public static boolean isInSchemeWhiteList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String object : webSchemeWhiteList.keySet()) {
            if (!(TextUtils.isEmpty(object) || !url.toLowerCase().startsWith(object.toLowerCase()))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInWhiteList(String url) {
        return DomainWhiteListChecker.isDomainInWhiteList(url, webWhiteList.keySet());
    }

    private static void deleteGpuCacheIfNeeded(final String processName) {
        Logger2.info("WebViewUtil", "deleteGPUCacheIfNeed");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The parent of the files directory, then "app_webview", the process suffix
                    // and "/GPUCache/". For the main process the suffix is empty.
                    String realAppWebViewPath = BaseApp.getInstance().getFilesDir().getParentFile().getAbsoluteFile() + "/app_webview" + processName + "/GPUCache/";
                    File file = new File(realAppWebViewPath);
                    if (!file.exists() || !file.isDirectory()) {
                        // If that directory does not exist, the fixed package data path with the
                        // same suffix is removed instead.
                        FileUtils.removeFile("/data/data/com.nearme.play/app_webview" + processName + "/GPUCache/");
                        return;
                    }
                    FileUtils.removeFile(realAppWebViewPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public static HashMap<String, List<String>> getWebWhiteList() {
        // Returns the live map, so any change made through it affects isInWhiteList.
        return webWhiteList;
    }

    public static void init() {
        ModuleListenerRegistry registry = ModuleListenerRegistry.INSTANCE;
        registry.putListener("web_whitelist", new InputListener() {
            @Override
            public void onResult(@NonNull String result) {
                try {
                    // The result is parsed as a JSON array of strings. On a parse error the stack
                    // trace is printed and the list stays unchanged.
                    WebViewUtil.updateWhiteList("WebWhiteListByCache", WebViewUtil.webWhiteList, new JSONArray(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        registry.putListener("web_scheme_whitelist", new InputListener() {
            @Override
            public void onResult(@NonNull String result) {
                try {
                    WebViewUtil.updateWhiteList("WebSchemeWhiteListCache", WebViewUtil.webSchemeWhiteList, new JSONArray(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        initCommonCompat();
        int lastVersionCode = QuickGamePrefs.getPrefLastVersionCode(BaseApp.getInstance());
        Logger2.info("WebViewUtil", "init lastVersionCode:" + lastVersionCode);
        // In a secondary process, the suffix "_" plus the process name matches the WebView data
        // directory chosen by initDataDirectory.
        if (!BaseApp.getInstance().getPackageName().equals(ProcessInfo.getProcessName())) {
            // 0 means no version has been stored. Either that, or a stored version different from
            // the installed one (such as 120 against 121), triggers the delete.
            if (lastVersionCode == 0 || lastVersionCode != AppContext.getVersionCode(BaseApp.getInstance())) {
                deleteGpuCacheIfNeeded("_" + ProcessInfo.getProcessName());
            }
        } else if (lastVersionCode == 0 || lastVersionCode != AppContext.getVersionCode(BaseApp.getInstance())) {
            deleteGpuCacheIfNeeded("");
        }
    }

    public static void initDataDirectory() {
        Logger2.info("WebViewUtil", "initDataDirectory");
        // setDataDirectorySuffix exists from Android P and has to run before the process creates
        // its first WebView; the main process keeps the default directory.
        if (!BaseApp.getInstance().getPackageName().equals(ProcessInfo.getProcessName()) && AndroidVersionUtil.isAndroidPOrAbove()) {
            try {
                WebView.setDataDirectorySuffix(ProcessInfo.getProcessName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the server config's single-process WebView setting now that the config has loaded.
     */
    private static void initCommonCompat() {
        WebViewProcessUtil.useSingleWebViewProcess = CommonConfigUtil.useSingleProcessWebView();
    }

    public static void handleSslError(Context context, SslErrorHolder handler, String url) {
        // URLs that PackageWhitelist blocks get the dialog; every other URL is cancelled at once
        // without asking the user.
        if (PackageWhitelist.getInstance().isBlocked(url)) {
            SslErrorDialogUtil.showSslErrorDialog(context, handler);
        } else {
            handler.cancel();
        }
    }

    public static void updateWhiteLists(JSONObject responseObj) {
        if (responseObj.has("web_whitelist")) {
            updateWhiteList("WebWhiteListByCache", webWhiteList, JsonUtils.getJsonArray(responseObj, "web_whitelist"));
        }
        if (responseObj.has("web_scheme_whitelist")) {
            updateWhiteList("WebSchemeWhiteListCache", webSchemeWhiteList, JsonUtils.getJsonArray(responseObj, "web_scheme_whitelist"));
        }
    }

    // Reflectively clears the static BrowserFrame.sConfigCallback
    public static void clearConfigCallback() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        try {
            // Below Jelly Bean the field is reached through WebView's mWebViewCore and its
            // mBrowserFrame type; later versions load BrowserFrame by name. Any reflection failure
            // is swallowed and leaves the field as it was.
            if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                Class<?> mWebViewCoreType = field.getType();
                Field browserFrameField = mWebViewCoreType.getDeclaredField("mBrowserFrame");
                Field sConfigCallbackField = browserFrameField.getType().getDeclaredField("sConfigCallback");
                sConfigCallbackField.setAccessible(true);
                sConfigCallbackField.set(null, null);
                return;
            }
            Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
            if (sConfigCallback != null) {
                sConfigCallback.setAccessible(true);
                sConfigCallback.set(null, null);
            }
        } catch (Exception e) {
        }
    }

    public static void updateWhiteList(String cache_name, HashMap<String, List<String>> map, JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    String next = array.getString(i);
                    // Empty strings and entries already present are skipped. An element that fails
                    // to read is logged and the loop continues with the next one.
                    if (!TextUtils.isEmpty(next) && !map.containsKey(next)) {
                        map.put(next, null);
                    }
                } catch (Exception e) {
                    Logger2.error("WebViewUtil", "update" + cache_name + " error=" + e.getMessage());
                    e.printStackTrace();
                }
            }
            Logger2.info("WebViewUtil", "update" + cache_name + " result=" + map.keySet());
        }
    }
}
