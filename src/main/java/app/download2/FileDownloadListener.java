/*
 * Callback contract that receives either a finished download, as an int id, a string id and the
 * file, or an error.
 */
package app.download2;

import java.io.File;

public interface FileDownloadListener {
  void onFileReady(int downloadId, String id, File file);

  void onError(int i, String s);
}
