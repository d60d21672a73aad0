/*
 * Lazily created singleton that answers whether pages are drawn in grayscale, by asking
 * CommonConfigUtil.isGrayPage, and builds the color filter used for it.
 */
package grayscale;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

/**
 * 去色管理类
 */
public class GrayscaleManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile GrayscaleManager instance;
    private GrayscaleManager() {
        // Private constructor
    }

    public static GrayscaleManager getInstance() {
        if (instance == null) {
            synchronized (GrayscaleManager.class) {
                if (instance == null) {
                    instance = new GrayscaleManager();
                }
            }
        }
        return instance;
    }

    /**
     * 创建去色滤镜
     */
    public static ColorMatrixColorFilter createGrayFilter() {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 turns each color into a gray of matching luminance.
        colorMatrix.setSaturation(0f);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * 判断是否启用灰度（key 未参与判断）
     */
    public boolean isGrayEnabled(String key) {
        return CommonConfigUtil.isGrayPage();
    }
}
