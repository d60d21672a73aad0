package grayscale;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayDeque;

/**
 * Grays out whatever is drawn between saveLayer and restoreLayer by compositing an offscreen layer
 * through a desaturating paint.
 */
public class GrayscaleLayer {
    private final Paint paint=new Paint();
    private final String configKey;
    /**
     * One entry per saveLayer call, -1 where no layer was saved. The layouts' draw wraps their
     * dispatchDraw, so the calls nest.
     */
    private final ArrayDeque<Integer> saveCounts = new ArrayDeque<>();

    public GrayscaleLayer(String configKey) {
        this.configKey = configKey;
        paint.setColorFilter(GrayscaleManager.createGrayFilter());
    }

    /**
     * Must pair with saveLayer in the same draw pass; only restores a layer that saveLayer actually
     * saved, so the switch flipping between the two calls keeps the save stack balanced.
     */
    public void restoreLayer(Canvas canvas) {
        Integer saveCount = saveCounts.poll();
        if (saveCount != null && saveCount != -1) {
            canvas.restoreToCount(saveCount);
        }
    }

    public void saveLayer(Canvas canvas) {
        saveCounts.push(GrayscaleManager.getInstance().isGrayEnabled(configKey)
                ? canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG) : -1);
    }
}
