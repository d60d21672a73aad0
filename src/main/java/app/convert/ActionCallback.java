/*
 * Callback for an action's outcome: refresh, download info, text result, dialog shown and
 * dismissal.
 */
package app.convert;

import android.app.Dialog;

import oaps.download.DownloadInfo;

public interface ActionCallback{
    // 刷新
    void onRefresh();
    // 下载信息回调
    void onResult(DownloadInfo info);
    // 文字结果回调
    void onTextResult(String text);
    // Dialog回调
    void onDialogShown(Dialog dialog);
    // 消失回调
    void onDismiss();
}
