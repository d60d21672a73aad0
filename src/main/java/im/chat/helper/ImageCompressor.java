/*
 * Shrinks picked images into JPEG files in the app's external cache directory and reports
 * per-image and whole-batch results. compressAll starts a CompressThread per selected image; each
 * calls compressImage, which opens the image through the content resolver. Files over 100 KB are
 * re-encoded at falling target sizes until the output is at most 100 KB or the smallest size is
 * reached; smaller files are decoded, downsampled only when larger than 1080x1920, and re-saved.
 * On success the item's path is switched to the cache file before the listener hears of it, and
 * isAllPicked lets threads detect when all have reported.
 */
package im.chat.helper;

import android.graphics.Bitmap;
import android.net.Uri;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.BitmapUtil;
import com.oplus.play.middleware.comp.common.util.ImageUtils;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import log.Logger2;

public class ImageCompressor {

  /**
   * 压缩后图片的缓存目录
   */
  public static final String cacheDir =
      BaseApp.getInstance().getExternalCacheDir() + "/";

  /**
   * 第一次压缩尺寸
   * 最高1920*1080
   */
  private static final int[] fullHdSize = new int[]{1080, 1920};

  /**
   * 第二次压缩尺寸
   * 次高清1280*720
   */
  private static final int[] hdSize = new int[]{720, 1280};

  /**
   * 第三次压缩尺寸
   * 高清960*540
   */
  private static final int[] qhdSize = new int[]{540, 960};

  /**
   * 第四次压缩尺寸
   * 标清WVGA，800*480
   */
  private static final int[] wvgaSize = new int[]{480, 800};


  /**
   * 对选择的所有图片进行压缩
   *
   * @param result 图片选择的结果
   * @param listener 压缩完成后的回调
   */
  public static void compressAll(PickerResult result, final PickerListener listener) {
    // A null result or null selection returns without calling the listener.
    if (result == null) {
      return;
    }

    List<ImageItem> imgs = result.getSelectedImage();
    if (imgs == null) {
      return;
    }

    // One map is shared by every thread; each writes to it under the map's lock.
    final HashMap map = new HashMap<String, Boolean>();
    // One unpooled thread per image; an empty selection starts none, so onFinished is not called.
    for (ImageItem item : imgs) {
      new CompressThread(item, map, imgs, listener, result).start();
    }
  }

  /**
   * For a name a.jpg this yields the cache directory followed by a.jpg.
   */
  public static String cachePath(String imgName) {
    return cacheDir + imgName;
  }

  public interface CompressListener {

    void onSuccess(ImageItem item);

    void onFailure(ImageItem item);
  }

  public interface PickerListener {

    void onFinished(PickerResult result);
  }

  static void compressImage(ImageItem item, CompressListener listener) {
    // Returns without calling either listener method, so this item never enters the shared map.
    if (item == null || item.path == null) {
      return;
    }

    String name = item.name;
    String path = cachePath(name);
    InputStream is = null;
    Logger2.verbose("sample_im", "图片原大小：" + item.size);
    try {
      is = BaseApp.getInstance().getContentResolver().openInputStream(Uri.parse(item.path));
    } catch (Exception e) {
      // If opening fails, is stays null and the null stream is passed on to the decoding steps
      // below.
      e.printStackTrace();
    }

    // Uses the size stored in the item, not the stream: 100 KB is 102400 bytes, so a 150000-byte
    // item enters the loop while an 80000-byte item takes the re-save branch.
    if (item.size > 100L * 1024L) {//大于100K的图片做压缩
      Logger2.verbose("sample_im", "loopCompressIfNeed：");
      try {
        // Index 1 starts the loop at the 1080x1920 target.
        ImageCompressor.compressLoop(1, is, path);
        // The path switches to the cache file only if compressLoop returns without throwing.
        item.path = path;

        if (listener != null) {
          listener.onSuccess(item);
        }
      } catch (Exception e) {
        Logger2.verbose("sample_im", "ELSE Exception：" + e.getStackTrace());
        e.printStackTrace();
        if (listener != null) {
          listener.onFailure(item);
        }
      } finally {
        if (is != null) {
          try {
            is.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    } else {
      // Small images are fully decoded first so their dimensions can be checked.
      Bitmap bitmap = ImageUtils.decodeBitmapStream(is);
      if (bitmap == null) {
        Logger2.verbose("sample_im", "Exception：bitmap==null");
        if (is != null) {
          try {
            is.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        return;
      }

      //如果尺寸超过1080p，进行压缩
      if (bitmap.getWidth() > fullHdSize[0] && bitmap.getHeight() > fullHdSize[1]) {
        try {
          // decodeBitmapStream has already consumed the first stream, so the content is reopened.
          is.close();
          is = BaseApp.getInstance().getContentResolver().openInputStream(Uri.parse(item.path));
          Bitmap nb = BitmapUtil.decodeStreamSampled(is, fullHdSize[0], fullHdSize[1]);

          ImageUtils.saveBitmapAsJpeg(nb, path);
          nb.recycle();
          item.path = path;
          notifyFileWritten(path);
          if (listener != null) {
            listener.onSuccess(item);
          }
        } catch (Exception e) {
          Logger2.verbose("sample_im", "Exception：" + e.getStackTrace());
          e.printStackTrace();
          if (listener != null) {
            listener.onFailure(item);
          }
        }
      } else {
        // The boolean from saveBitmapAsJpeg decides between onSuccess and onFailure.
        if (ImageUtils.saveBitmapAsJpeg(bitmap, path)) {
          item.path = path;
          if (listener != null) {
            listener.onSuccess(item);
          }
        } else {
          if (listener != null) {
            listener.onFailure(item);
          }
        }
      }
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private static void notifyFileWritten(String path) {

  }

  /**
   * Example: with three images and three keys, the result is true only if the first image's
   * current path is a key. An empty list with an empty map passes the size test but has no first
   * element, so it returns false.
   */
  static boolean isAllPicked(HashMap<String, Boolean> pick, List<ImageItem> imgs) {
    if (imgs == null || pick == null) {
      return false;
    }

    if (pick.keySet().size() != imgs.size()) {
      return false;
    }

    // 数量一致时只核对第一张图片
    Iterator<ImageItem> iterator = imgs.iterator();
    if (iterator.hasNext()) {
      return pick.containsKey(iterator.next().path);
    }

    return false;
  }

  /**
   * Each pass decodes the stream sampled to the target for its index and overwrites the file at
   * path; while the file is over 100 KB, it recurses with the next index, reading back the file it
   * just wrote. Indexes 1 to 4 map to 1080x1920, 720x1280, 540x960 and 480x800; past 4 it stops,
   * leaving the last file as written.
   */
  private static void compressLoop(int index, InputStream is, String path) {
    // Any index below 1 keeps these 1080x1920 defaults.
    int targetWidth = fullHdSize[0];
    int targetHeight = fullHdSize[1];
    if (index == 1) {
      targetWidth = fullHdSize[0];
      targetHeight = fullHdSize[1];
    } else if (index == 2) {
      targetWidth = hdSize[0];
      targetHeight = hdSize[1];
    } else if (index == 3) {
      targetWidth = qhdSize[0];
      targetHeight = qhdSize[1];
    } else if (index == 4) {
      targetWidth = wvgaSize[0];
      targetHeight = wvgaSize[1];
    }
    if (index > 4) {
      return;
    }

    Logger2.verbose("sample_im", "进行第" + index + "次压缩");
    Bitmap nb = BitmapUtil.decodeStreamSampled(is, targetWidth, targetHeight);
    ImageUtils.saveBitmapAsJpeg(nb, path);

    nb.recycle();
    notifyFileWritten(path);

    File file = new File(path);
    long fs = file.length();
    // Example: a 300 KB result from pass 1 makes pass 2 read that file at the 720x1280 target and
    // overwrite it.
    if (fs > 100L * 1024L) {//还是大于100K，继续压缩
      try {
        FileInputStream fis = new FileInputStream(file);
        try {
          compressLoop(index + 1, fis, path);
        } finally {
          fis.close();
        }
      } catch (FileNotFoundException e) {
        Logger2.verbose("sample_im", "loopCompressIfNeed" + e.getMessage());
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
