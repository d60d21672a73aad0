/*
 * Downloads a file over HTTP with OkHttp and resumes from where an earlier attempt stopped. All
 * state is static, so one call and one pair of byte counters are shared by every caller.
 * download() sends a Range request starting at downloadedBytes, and the response callback streams
 * the body to the listener's destination: app-private storage below API 24, otherwise a
 * RandomAccessFile at the given path. Progress and the outcome go to the listener. cancel() stops
 * the call but keeps the counters so the next download() resumes, while cancelDownload() also
 * deletes the temp APK file and zeroes the counters so the next download starts fresh.
 */
package app.download3;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Objects;

import network.interceptor.OkHttpClientFactory;

import app.helper.AppUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import listener.DownloadListener2;

public class Downloader {
  /**
   * Most recent request, cleared only by cancel() and cancelDownload().
   */
  private static Call call;

  /**
   * Whole-file length recorded from the first response of a download. 0 means unknown, which makes
   * the next download() start from byte 0 and lets the savers record a new length.
   */
  private static Long totalLength = 0L;
  /**
   * Bytes already written to the destination, used both as the Range start and as the write offset
   * when resuming.
   */
  private static Long downloadedBytes = 0L;

  /**
   * Stops the request and then clears the temp file and both counters, so the next download() asks
   * for the whole file.
   */
  public static void cancelDownload(Activity activity) {
    if (call != null) {
      call.cancel();
      call = null;
    }
    deleteDownloadFile(activity);
  }

  public static void deleteDownloadFile(Context ctx) {
    String path = AppUtils.getTempApkPath(ctx);
    File file = new File(path);
    // The result of delete() is ignored, so the counters are reset even when no file existed.
    file.delete();
    downloadedBytes = 0L;
    totalLength = 0L;
  }

  public static void download(
      final Activity activity, String url, final String filePath, final DownloadListener2 listener) {
    // When no total length was recorded, the byte count is reset before the request is built, so
    // a fresh download asks for the whole file and progress starts at zero.
    resetOffset();

    // The Range offset is the offset left by the previous attempt. With totalLength 1000 and
    // downloadedBytes 400 it asks for "bytes=400-".
    Request request = new Request.Builder()
        .url(url)
        .header("RANGE", "bytes=" + downloadedBytes + "-")
        .build();

    // The call is kept in the static field so cancel() or cancelDownload() can stop it, and
    // enqueue delivers the callback on OkHttp's own thread, so listener methods run off the
    // caller's thread.
    call = new OkHttpClientFactory().createClient(activity).newCall(request);
    call.enqueue(
        new Callback() {
          @Override
          public void onFailure(@NonNull Call call, @NonNull IOException e) {
            // No counter changes here, so a later download() resumes from the same offset.
            listener.onError(e);
          }

          @Override
          public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            // 对返回下来的流进行保存
            if (!response.isSuccessful()) {
              response.close();
              listener.onError(new IOException("HTTP " + response.code()));
              return;
            }
            if (response.code() != 206) {
              // The whole body was sent, so writing starts again from byte 0.
              downloadedBytes = 0L;
              totalLength = 0L;
            }
            // Below API 24 the body goes to a file in the app's internal files directory named
            // after the last path segment, and from API 24 on it is written at filePath itself.
            if (Build.VERSION.SDK_INT < 24) {
              saveStreamToInternal(activity, filePath, response, listener);
            } else {
              saveStreamToFile(filePath, response, listener);
            }
          }
        });
  }

  private static void resetOffset() {
    if (totalLength == 0) {
      downloadedBytes = 0L;
    }
  }

  /**
   * Unlike saveStreamToFile(), downloadedBytes is advanced only inside the loop, so after a
   * failure it holds exactly the bytes appended so far.
   */
  private static void saveStreamToInternal(
      Activity activity, String destUrl, Response response, DownloadListener2 listener)
      throws IOException {
    FileOutputStream fos = null;
    InputStream is = null;
    byte[] buffer = new byte[2048];
    try {
      // Only the file name after the last separator is used, because openFileOutput takes a bare
      // name. A resumed range is appended to the file; a fresh download overwrites it from byte 0.
      fos = activity.openFileOutput(
          destUrl.substring(destUrl.lastIndexOf(File.separator) + 1),
          downloadedBytes != 0 ? Context.MODE_APPEND : Context.MODE_PRIVATE);
      is = Objects.requireNonNull(response.body()).byteStream();
      // Only the first response of a download records the length, because a resumed 206 reports
      // just the remaining range. Keeping the earlier total keeps progress as a share of the whole
      // file.
      if (totalLength == 0) {
        totalLength = Objects.requireNonNull(response.body()).contentLength();
      }

      while (true) {
        int readLength = is.read(buffer);
        if (readLength == -1) {
          break;
        }
        fos.write(buffer, 0, readLength);
        // The count runs across attempts, so resuming at 400 with a 600-byte range ends at 1000,
        // equal to totalLength.
        downloadedBytes += readLength;
        listener.onProgress(downloadedBytes, totalLength);
      }
      listener.onSuccess(new File(destUrl));
    } catch (Exception e) {
      listener.onError(e);
    } finally {
      if (fos != null) {
        fos.close();
      }

      if (is != null) {
        // 关闭输入流
        is.close();
      }
      response.close();
    }
  }

  /**
   * Stops the request but keeps both counters and the partial file, so the next download() resumes
   * with a Range request.
   */
  public static void cancel() {
    if (call != null) {
      call.cancel();
      call = null;
    }
  }

  /**
   * 将返回下来的流存储为目标文件
   */
  private static void saveStreamToFile(
      String destUrl, Response response, DownloadListener2 listener) throws IOException {
    InputStream is = null;

    RandomAccessFile randomAccessFile = null;
    byte[] buffer = new byte[2048];
    try {
      // Mode "rw" creates the file if absent and keeps existing bytes, which lets a resumed range
      // be written after them.
      randomAccessFile = new RandomAccessFile(destUrl, "rw");
      is = Objects.requireNonNull(response.body()).byteStream();
      if (totalLength == 0) {
        totalLength = Objects.requireNonNull(response.body()).contentLength();
        // On a fresh download the file is sized to the full length at once, so a later resume
        // seeks within bytes that already exist.
        randomAccessFile.setLength(totalLength); // 设置整个文件的长度
      }

      if (downloadedBytes != 0) {
        randomAccessFile.seek(downloadedBytes); // 移动指针到已下载的位置
      }

      while (true) {
        int readLength = is.read(buffer);
        if (readLength == -1) {
          break;
        }
        randomAccessFile.write(buffer, 0, readLength);

        downloadedBytes += readLength;
        listener.onProgress(downloadedBytes, totalLength);
      }
      listener.onSuccess(new File(destUrl));
    } catch (Exception e) {
      listener.onError(e);
    } finally {
      if (randomAccessFile != null) {
        // 记录已写入的位置并关闭文件
        downloadedBytes = randomAccessFile.getFilePointer();
        randomAccessFile.close();
      }
      if (is != null) {
        // 关闭输入流
        is.close();
      }
      response.close();
    }
  }
}
