/*
 * Maps engine download status indexes to plain int codes through a chain of equality checks.
 */
package app.convert;

import com.cdo.oaps.api.download.DownloadStatus;

/**
 * Translates engine download status codes to the app's internal download status.
 */
public class DownloadStatusMapper {

  /**
   * STARTED and PREPARE both yield 1; any index not listed, for example FAILED, falls through to
   * 8.
   */
  public static int mapStatus(int engineStatus) {
    if (engineStatus == DownloadStatus.UNINITIALIZED.index()) {
      return 0;
    } else if (engineStatus == DownloadStatus.STARTED.index()) {
      return 1;
    } else if (engineStatus == DownloadStatus.PREPARE.index()) {
      return 1;
    } else if (engineStatus == DownloadStatus.PAUSED.index()) {
      return 2;
    } else if (engineStatus == DownloadStatus.FINISHED.index()) {
      return 4;
    } else if (engineStatus == DownloadStatus.INSTALLING.index()) {
      return 6;
    } else if (engineStatus == DownloadStatus.INSTALLED.index()) {
      return 7;
    } else {
      return 8;
    }
  }
}
