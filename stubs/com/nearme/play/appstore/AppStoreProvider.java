// Stand-in for the device's app store app: its provider, which takes the program's download requests and status queries, downloads the named package over time and installs it.
package com.nearme.play.appstore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cdo.oaps.api.download.DownloadStatus;
import com.oplus.play.middleware.comp.common.util.AppCredentials;
import com.oplus.play.middleware.comp.common.util.OapsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The store's side of the program's download link (app.download, oaps.download). A request is a
 * content uri whose first path segment holds the request's entries in hex, encrypted with the
 * app's secret in plain AES, as the program encrypts for a store that declares no
 * oaps_version_code meta-data; its path (/support, /dl/...) rides in the uri's query. An insert
 * acts on the request and notifies its uri, whose query then answers it. A download goes from
 * prepare through started (its progress in steps), finished and installing to installed, one
 * state a step; each change is notified on {@code content://oaps_mk/download/<package>}, the uri
 * that registering answers for the program to observe.
 */
public class AppStoreProvider extends ContentProvider {

    /**
     * The authority the program's requests go to: their scheme and host, oaps and mk.
     */
    public static final String AUTHORITY = "oaps_mk";

    private static final Uri STATUS_URI = Uri.parse("content://" + AUTHORITY + "/download");
    private static final long STEP_MILLIS = 2000;
    private static final int PROGRESS_STEP = 10;

    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private Handler handler;
    private Consumer<PackageInfo> installer;

    /**
     * A package as the device lists it: installed, enabled, of the given version.
     */
    public static PackageInfo packageInfo(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        return info;
    }

    /**
     * The platform's package installer, which the store hands a downloaded package to: it puts
     * the package on the device and announces it (PACKAGE_ADDED).
     */
    public void setInstaller(Consumer<PackageInfo> installer) {
        this.installer = installer;
    }

    @Override
    public boolean onCreate() {
        handler = new Handler(Looper.getMainLooper());
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Map<String, String> request = read(uri);
        if (request != null && !TextUtils.isEmpty(request.get("pkg"))) {
            act(request.get("pkg"), Integer.parseInt(request.getOrDefault("action", "1")));
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Map<String, String> request = read(uri);
        System.out.println("app store: query " + (request == null ? uri : request.get("path") + " call_type "
                + request.get("call_type") + " request " + request.get("request")));
        if (request == null) {
            return answer(-4, "the request can't be read with the app's secret", null);
        }
        if ("4".equals(request.get("call_type"))) {
            return statusRows(request.get("request"));
        }
        if ("/support".equals(request.get("path"))) {
            return answer(1, "supported", null);
        }
        return answer(1, "success", STATUS_URI.toString());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * The program's actions (DownloadManager): 1 download, 2 resume, 3 pause, 4 cancel, 5 delete.
     */
    private synchronized void act(String pkg, int action) {
        Task task = tasks.computeIfAbsent(pkg, Task::new);
        if (action == 1 || action == 2) {
            if (task.status == DownloadStatus.UNINITIALIZED.index()) {
                task.status = DownloadStatus.PREPARE.index();
            } else if (task.status == DownloadStatus.PAUSED.index()) {
                task.status = DownloadStatus.STARTED.index();
            } else {
                return;
            }
            handler.postDelayed(task, STEP_MILLIS);
        } else if (action == 3 && task.status == DownloadStatus.STARTED.index()) {
            task.status = DownloadStatus.PAUSED.index();
            handler.removeCallbacks(task);
        } else if (action == 4 || action == 5) {
            task.status = DownloadStatus.UNINITIALIZED.index();
            task.progress = 0;
            handler.removeCallbacks(task);
        } else {
            return;
        }
        notifyStatus(pkg);
    }

    /**
     * One step of a download: prepare, then the progress in steps to 100, finished, installing,
     * and installed once the platform's installer has put the package on the device.
     */
    private synchronized void advance(Task task) {
        if (task.status == DownloadStatus.PREPARE.index()) {
            task.status = DownloadStatus.STARTED.index();
        } else if (task.status == DownloadStatus.STARTED.index() && task.progress < 100) {
            task.progress = Math.min(100, task.progress + PROGRESS_STEP);
        } else if (task.status == DownloadStatus.STARTED.index()) {
            task.status = DownloadStatus.FINISHED.index();
        } else if (task.status == DownloadStatus.FINISHED.index()) {
            task.status = DownloadStatus.INSTALLING.index();
        } else if (task.status == DownloadStatus.INSTALLING.index()) {
            installer.accept(packageInfo(task.pkg, 1));
            task.status = DownloadStatus.INSTALLED.index();
        }
        if (task.status != DownloadStatus.INSTALLED.index()) {
            handler.postDelayed(task, STEP_MILLIS);
        }
        notifyStatus(task.pkg);
    }

    private void notifyStatus(String pkg) {
        System.out.println("app store: " + pkg + " status " + tasks.get(pkg).status + " progress " + tasks.get(pkg).progress);
        getContext().getContentResolver().notifyChange(STATUS_URI.buildUpon().appendPath(pkg).build(), null);
    }

    /**
     * The rows the program reads (DownloadInfoReader): one for the asked package, or for every
     * package the store knows when none is asked.
     */
    private synchronized Cursor statusRows(String pkg) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"pkg", "status", "progress"});
        for (Task task : tasks.values()) {
            if (TextUtils.isEmpty(pkg) || pkg.equals(task.pkg)) {
                cursor.addRow(new Object[] {task.pkg, task.status, (float) task.progress});
            }
        }
        return cursor;
    }

    private static Cursor answer(int code, String message, String data) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"code", "msg", "data"});
        cursor.addRow(new Object[] {code, message, data});
        return cursor;
    }

    /**
     * The request's entries: the uri's query, and the first path segment decrypted with the secret
     * of one of the app's download configs (OapsUtil's key, AppCredentials' secret), the one the
     * request names in its secret entry; null when no secret reads it.
     */
    private static Map<String, String> read(Uri uri) {
        List<String> segments = uri.getPathSegments();
        for (String secret : new String[] {OapsUtil.getOapsKey(), AppCredentials.getAppSecret()}) {
            Map<String, String> request = new HashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                request.put(name, uri.getQueryParameter(name));
            }
            try {
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret.getBytes(), "AES"));
                String entries = new String(cipher.doFinal(fromHex(segments.get(0))), StandardCharsets.UTF_8);
                for (String entry : entries.split("&")) {
                    int equals = entry.indexOf('=');
                    request.put(entry.substring(0, equals), URLDecoder.decode(entry.substring(equals + 1), "utf-8"));
                }
                if (secret.equals(request.get("secret"))) {
                    return request;
                }
            } catch (GeneralSecurityException | UnsupportedEncodingException | RuntimeException e) {
                // not this secret
            }
        }
        return null;
    }

    private static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * One package's download: its state and progress; run, it takes the next step.
     */
    private final class Task implements Runnable {
        final String pkg;
        int status = DownloadStatus.UNINITIALIZED.index();
        int progress;

        Task(String pkg) {
            this.pkg = pkg;
        }

        @Override
        public void run() {
            advance(this);
        }
    }
}
