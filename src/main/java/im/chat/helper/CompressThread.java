/*
 * Compresses one picked image on its own thread and reports the whole batch once every image has
 * been handled. ImageCompressor.compressAll starts one thread per selected image, all sharing the
 * same progress map and image list. Each callback marks the item's current path in the map under
 * the map's lock, so the completion check and the onFinished call happen on the thread whose
 * update completes the set, not on the main thread.
 */
package im.chat.helper;

import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;

import java.util.HashMap;
import java.util.List;

class CompressThread extends Thread {

  final ImageItem item;
  /**
   * Shared across all threads of one batch; keys are image paths, values are always true.
   */
  final HashMap map;
  /**
   * All selected images; its size is the number of map entries that means the batch is done.
   */
  final List list;
  final ImageCompressor.PickerListener listener;
  final PickerResult result;


  CompressThread(ImageItem item, HashMap map, List list,
      ImageCompressor.PickerListener listener,
      PickerResult result) {
    this.item = item;
    this.map = map;
    this.list = list;
    this.listener = listener;
    this.result = result;
  }

  @Override
  public void run() {
    // compressImage calls back synchronously, so the callback runs on this thread before run
    // returns.
    ImageCompressor.compressImage(item, new CompressCallback(this));
  }

  class CompressCallback implements ImageCompressor.CompressListener {

    final CompressThread thread;

    CompressCallback(CompressThread thread) {
      this.thread = thread;
    }

    @Override
    public void onFailure(ImageItem item) {
      // Locking the one map instance created by compressAll serializes updates and the completion
      // check across threads.
      synchronized (thread.map) {
        thread.map.put(item.path, true);
        if (ImageCompressor.isAllPicked(thread.map, thread.list)) {
          if (thread.listener != null) {
            thread.listener.onFinished(thread.result);
          }
        }
      }
    }

    /**
     * Handled exactly like failure, so a failed image still counts towards finishing the batch.
     */
    @Override
    public void onSuccess(ImageItem item) {
      synchronized (thread.map) {
        thread.map.put(item.path, true);
        if (ImageCompressor.isAllPicked(thread.map, thread.list)) {
          if (thread.listener != null) {
            thread.listener.onFinished(thread.result);
          }
        }
      }
    }
  }
}
