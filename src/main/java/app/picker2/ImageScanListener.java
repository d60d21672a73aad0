/*
 * Receives the result of an image scan: ImageScanner passes 0 with the directory on success and 1
 * with null on failure.
 */
package app.picker2;

import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageDirectory;

public interface ImageScanListener {

    void onScanned(int statusCode, ImageDirectory directory);
}
