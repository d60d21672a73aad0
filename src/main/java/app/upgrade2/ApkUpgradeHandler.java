/*
 * Install callback for full-APK upgrades that runs one ApkDownloader AsyncTask per download key,
 * kept in apkTasks. canInstall checks the bytes still to fetch, then reuses or creates the key's
 * task and starts it. onFileVerified cancels one task and onInstallStart cancels all of them, each
 * also removing what it cancels from the map. init must be called first, because it creates the
 * map.
 */
package app.upgrade2;

import app.upgrade.download.ApkDownloader;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.b_2;
import com.heytap.upgrade.e_2;
import com.heytap.upgrade.f_2;
import com.heytap.upgrade.util.m_2;
import com.heytap.upgrade.util.q;

import java.io.File;
import java.util.HashMap;

public class ApkUpgradeHandler extends AbstractUpgradeHandler {

    private HashMap<String, ApkDownloader> apkTasks;

    @Override
    public boolean canInstall(@NonNull b_2 downloadParam) {
        final String destDirectory = UpgradeSDK.instance.getInitParam().b().getAbsolutePath();
        final String key = downloadParam.c();
        final String md5 = downloadParam.e().getMd5();
        final File file = new File(m_2.a(destDirectory, key, md5));
        // The bytes still needed are the APK size minus the bytes on disk; File.length() is 0 for
        // a missing file. For example, 50,000,000 expected with 20,000,000 present passes
        // 30,000,000 to q.o, and a false result reports 20016 and refuses.
        if (!q.o(downloadParam.e().getApkFileSize() - file.length())) {
            e_2 response = downloadParam.b();
            if (response != null) {
                response.A(20016);
            }
            return false;
        }

        ApkDownloader task = apkTasks.get(key);
        // A finished AsyncTask cannot run again, so it is replaced by a new one built with the
        // current listeners.
        if (task == null || task.isFinished()) {
            task = new ApkDownloader(downloadParam, listeners);
            apkTasks.put(key, task);
        }
        // Only a pending task is executed, because executing an AsyncTask that has already started
        // throws. A repeat call for a running task just returns true.
        if (task.isPending()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return true;
    }


    @Override
    public void onInstallStart() {
        for (ApkDownloader task : apkTasks.values()) {
            if (task != null) {
                task.cancel(true);
                task.release();
            }
        }
        apkTasks.clear();
    }


    @Override
    public void onFileVerified(@NonNull String key) {
        ApkDownloader task = apkTasks.get(key);
        if (task != null) {
            task.cancel(true);
            task.release();
        }
        apkTasks.remove(key);
    }

    @Override
    public boolean isVersionValid(@NonNull String key) {
        ApkDownloader task = apkTasks.get(key);
        return task != null && task.isRunning();
    }

    @Override
    public void init(Context context, f_2 params) {
        super.init(context, params);
        apkTasks = new HashMap<>();
    }
}
