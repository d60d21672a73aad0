/*
 * Handles the result of the ad page download started by AdH5DownloadTask. On success it records in
 * preferences that the page is downloaded, logs the task's fields, and posts a PushMessageInfo
 * built from the task's downloadDto on the event bus. The start and error callbacks do nothing, so
 * a failed download posts no event.
 */
package app.ad.h5;

import com.oplus.play.middleware.comp.common.net.download.FileDownloadManager;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import payload.PushMessageInfo;

import log.Logger2;

class AdH5DownloadCallback implements FileDownloadManager.DownloadListener {
    final AdH5DownloadTask task;

    AdH5DownloadCallback(AdH5DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String filePath, String data) {
        // showMaskAd and handleAdH5 both check this flag for type 2 entries, so after it is set
        // the next showMaskAd call posts its event directly instead of downloading again.
        QuickGamePrefs.setAdH5IsDownload(task.context, true);
        Logger2.info("game_ad_h5",
                " retCode = " + task.retCode + " retMsg =" + task.retMsg + " type = " + task.dto.getType() + " startTime = " + task.dto.getStartTime() + " endTime = " + task.dto.getEndTime()
                        + " show url = " + task.dto.getShowUrl() + " jumpUrl = " + task.dto.getJumpUrl() + " Ods = " + task.dto.getOdsId() + " rsp " + String.valueOf(task.downloadDto));
        // task.success holds the result-code check that showMaskAd passed in, true only when the
        // code was "2000".
        EventBusHelper.post(new PushMessageInfo(task.success, task.downloadDto.getStartTime(), task.downloadDto.getEndTime(), task.downloadDto.getShowUrl(), task.downloadDto.getJumpUrl(), task.downloadDto.getType().intValue(), task.downloadDto.getOdsId(), task.downloadDto.getContentId()));
    }


    @Override
    public void start() {
    }


    @Override
    public void onError(String msg) {
    }
}
