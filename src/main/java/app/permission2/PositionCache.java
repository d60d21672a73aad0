/*
 * Static cache of x and y positions keyed by id, shared across the process, alongside a
 * screen-sized rectangle built once from the screen size when the class loads.
 */
package app.permission2;

import android.graphics.Rect;

import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class PositionCache {
    private static final Map<String, PositionEntry> positionMap = new HashMap<>();
    private static final int[] tempPosition = new int[2];
    private static final Rect screenBounds = new Rect(
            0,
            0,
            ScreenUtils.getScreenWidth(App.getInstance2()),
            ScreenUtils.getScreenHeight(App.getInstance2())
    );

    public static void clearCache() {
        positionMap.clear();
    }

    /**
     * Returns a fresh array on each call, so callers may modify it; an unknown id gives {0, 0}.
     */
    public static int[] getPosition(String id) {
        int[] position = new int[2];
        if (positionMap.containsKey(id)) {
            position[0] = positionMap.get(id).posX;
            position[1] = positionMap.get(id).posY;
        }
        return position;
    }

    static class PositionEntry {
        int posX;
        int posY;
    }
}
