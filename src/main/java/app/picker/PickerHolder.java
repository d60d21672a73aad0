/*
 * Process-wide holder that shares one placeholder-backed ImageLoader and the latest PickerResult
 * between callers: one caller stores a result with setPickerResult and another reads it back.
 */
package app.picker;

import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;

import app.image.loader.ImageLoader;
import app.image.loader.PlaceholderImageLoader;

public class PickerHolder {
    public static final String TAG = "a";
    private static PickerHolder instance;
    private final ImageLoader repository = new PlaceholderImageLoader();
    private PickerResult pickerResult;

    private PickerHolder() {
    }

    /**
     * Synchronized so that two threads calling it first at the same moment cannot create two
     * holders; every later call returns the same object.
     */
    public static synchronized PickerHolder getInstance() {
        if (instance == null) {
            instance = new PickerHolder();
        }
        return instance;
    }

    public ImageLoader getRepository() {
        return repository;
    }

    public PickerResult getPickerResult() {
        return pickerResult;
    }

    public void setPickerResult(PickerResult pickerResult) {
        this.pickerResult = pickerResult;
    }
}
