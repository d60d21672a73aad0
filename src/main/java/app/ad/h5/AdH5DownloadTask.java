/*
 * A Runnable that showMaskAd hands to ThreadUtils.executeWork. It makes sure the adH5 cache
 * directory exists, then submits a download of dto's show URL to path, with an
 * AdH5DownloadCallback that reads this task's fields when the download succeeds. The other fields
 * are carried only for that callback's log line and event.
 */
package app.ad.h5;

import android.content.Context;

import com.oplus.play.middleware.comp.common.module.data.ad.MaskContentDto;
import com.oplus.play.middleware.comp.common.net.download.FileDownloadManager;

import java.io.File;

class AdH5DownloadTask implements Runnable {
    final MaskContentDto dto;
    final String path;
    final Context context;
    final String retCode;
    final String retMsg;
    final MaskContentDto downloadDto;
    final boolean success;

    AdH5DownloadTask(MaskContentDto dto, String path, Context context, String retCode, String retMsg, MaskContentDto downloadDto, boolean success) {
        this.dto = dto;
        this.path = path;
        this.context = context;
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.downloadDto = downloadDto;
        this.success = success;
    }

    @Override
    public void run() {
        File file = new File(AdH5Manager.adH5Dir);
        if (!file.exists()) {
            // mkdir creates only the final adH5 level, so the parent files directory must already
            // exist; the result of the call is not checked.
            file.mkdir();
        }
        FileDownloadManager.Companion.getInstance().submit(new FileDownloadManager.DownloadTask(dto.getShowUrl(), path, new AdH5DownloadCallback(this)));
    }
}
