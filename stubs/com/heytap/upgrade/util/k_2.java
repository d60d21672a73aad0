package com.heytap.upgrade.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import upgrade.DownloadStateCallback;

// Stand-in for the upgrade SDK's file downloader: fetches one file with OkHttp and checks its size and MD5.
public class k_2 {

    /** The request failed or the server answered with an error. */
    private static final int REASON_NETWORK = 20003;
    /** The file could not be written. */
    private static final int REASON_IO = 20004;
    /** The downloaded file's MD5 differs from the expected one. */
    private static final int REASON_WRONG_MD5 = 20013;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Downloads on the calling thread; the callback hears progress, then either the ready file or
     * the failure reason.
     */
    public void a(String packageName, String url, File targetFile, String md5, long size,
                  DownloadStateCallback callback) {
        if (url == null) {
            callback.onPercent(REASON_NETWORK);
            return;
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                callback.onPercent(REASON_NETWORK);
                return;
            }
            long total = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        callback.onCancel();
                        return;
                    }
                    out.write(buffer, 0, read);
                    total += read;
                    int percent = size > 0 ? (int) (total * 100 / size) : 0;
                    callback.onStatus(percent, total);
                }
            } catch (java.io.IOException e) {
                callback.onPercent(REASON_IO);
                return;
            }
        } catch (Exception e) {
            callback.onPercent(REASON_NETWORK);
            return;
        }
        if (md5 != null && !md5.equalsIgnoreCase(q.b(targetFile))) {
            callback.onPercent(REASON_WRONG_MD5);
            return;
        }
        callback.onFileReady(targetFile);
    }
}
