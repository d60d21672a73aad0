package grayscale;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Grays out whatever is drawn between saveLayer and restoreLayer by compositing an offscreen layer
 * through a desaturating paint.
 */
public class GrayscaleLayer {
    private final Paint paint=new Paint();
    private final String configKey;

    public GrayscaleLayer(String configKey) {
        this.configKey = configKey;
        paint.setColorFilter(GrayscaleManager.createGrayFilter());
    }

    /**
     * Must pair with saveLayer in the same draw pass; if the switch flips between the two calls,
     * the canvas save stack becomes unbalanced.
     */
    public void restoreLayer(Canvas canvas) {
        if (GrayscaleManager.getInstance().isGrayEnabled(configKey)) {
            canvas.restore();
        }
    }

    public void saveLayer(Canvas canvas) {
        if (GrayscaleManager.getInstance().isGrayEnabled(configKey)) {
            canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);
        }
    }
}
