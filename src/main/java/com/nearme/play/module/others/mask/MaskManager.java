/*
 * Lazily creates one shared MaskManager with double-checked locking on a volatile field; its hooks
 * do nothing and shouldAnimate returns false, so MaskActivity finishes without its shrink
 * animation.
 */
package com.nearme.play.module.others.mask;

public class MaskManager {
    private static volatile MaskManager instance;

    public static MaskManager getInstance() {
        if (instance == null) {
            synchronized (MaskManager.class) {
                if (instance == null) {
                    instance = new MaskManager();
                }
            }
        }
        return instance;
    }

    public boolean shouldAnimate() {
        return false;
    }

    public void onExitAnimationEnd() {
    }

    public void onMaskClicked() {
    }

}
