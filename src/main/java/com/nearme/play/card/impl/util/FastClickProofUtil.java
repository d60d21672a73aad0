/*
 * Makes a view unclickable, then posts a task that makes it clickable again 1000 ms later.
 */
package com.nearme.play.card.impl.util;

import android.view.View;

/**
 * 防误触类
 */
public class FastClickProofUtil {

    public static void proof(View view) {
        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), 1000);
    }


}
