/*
 * Install callback for split-bundle upgrades that runs one SplitDownloader per download key, kept
 * in bundleTasks. canInstall totals the bytes still missing across all split files, then starts or
 * restarts the key's downloader. onInstallStart stops and forgets every downloader, while
 * onFileVerified only stops one and keeps it in the map. isVersionValid reports whether a key's
 * downloader is running. init must be called first, because it creates the map.
 */
package app.upgrade2;

import app.upgrade.download.SplitDownloader;
import log.Logger2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.b_2;
import com.heytap.upgrade.e_2;
import com.heytap.upgrade.f_2;
import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.util.d_2;
import com.heytap.upgrade.util.i_2;
import com.heytap.upgrade.util.m_2;
import com.heytap.upgrade.util.q;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class BundleUpgradeHandler extends AbstractUpgradeHandler {

    private HashMap<String, SplitDownloader> bundleTasks;

    @Override
    public boolean canInstall(@NonNull b_2 downloadParam) {
        d_2.a(downloadParam, "downloadParam cannot be null");
        d_2.a(downloadParam.e(), "upgradeInfo cannot be null");
        d_2.a(downloadParam.e().getSplitFileList(), "splitFileList cannot be null");

        final String destDirectory = UpgradeSDK.instance.getInitParam().b().getAbsolutePath();
        final String key = downloadParam.c();
        final List<SplitFileInfoDto> list = downloadParam.e().getSplitFileList();

        // space still needed: total size minus what is already downloaded
        long needSpace = 0;
        // Example: splits of 10,000,000 and 5,000,000 bytes with the first fully on disk give
        // 15,000,000 - 10,000,000 = 5,000,000. A split with no file on disk adds its whole size.
        for (SplitFileInfoDto fileInfo : list) {
            String md5 = fileInfo.getMd5();
            needSpace += fileInfo.getSize();
            final File file = new File(m_2.a(destDirectory, key, md5));
            if (file.exists()) {
                needSpace -= file.length();
            }
        }

        // A false result from q.o reports 20016 to the response, if there is one, and refuses
        // without touching any task.
        if (!q.o(needSpace)) {
            e_2 response = downloadParam.b();
            if (response != null) {
                response.A(20016);
            }
            return false;
        }

        try {
            SplitDownloader task = bundleTasks.get(downloadParam.c());
            if (task == null) {
                task = SplitDownloader.newInstance(downloadParam, listeners);
            } else if (task.isRunning()) {
                i_2.a("download task for " + key + " is running");
                return true;
            }

            // This is reached for a new downloader, or for a stored one that is not running, such
            // as one stopped by onFileVerified, which is started again.
            task.startDownload();
            // The downloader is stored only after startDownload returns, so a new one whose start
            // throws is not kept. The exception is then logged and canInstall returns false.
            bundleTasks.put(downloadParam.c(),task);
            return true;
        } catch (Exception e) {
            Logger2.log("upgrade_BundleUpgradeSDKInner", "startDownload failed : " + e.getMessage());
            return false;
        }
    }


    @Override
    public void onInstallStart() {
        Collection<SplitDownloader> values = bundleTasks.values();
        for (SplitDownloader value : values) {
            if (value != null) {
                value.stopDownload();
            }
        }
        bundleTasks.clear();
    }


    @Override
    public void onFileVerified(@NonNull String key) {
        SplitDownloader upgradeParam = bundleTasks.get(key);
        if (upgradeParam != null) {
            // The stopped downloader stays in the map, so a later canInstall for this key restarts
            // it.
            upgradeParam.stopDownload();
        }
    }

    @Override
    public boolean isVersionValid(@NonNull String key) {
        SplitDownloader upgradeParam = bundleTasks.get(key);
        return upgradeParam != null && upgradeParam.isRunning();
    }

    @Override
    public void init(Context context, f_2 params) {
        super.init(context, params);
        bundleTasks = new HashMap<>();
    }
}
