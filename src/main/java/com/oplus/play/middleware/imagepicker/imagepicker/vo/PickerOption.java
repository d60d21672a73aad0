/*
 * Serializable selection settings: mode 1 is single, mode 2 is multiple, plus an image limit.
 * Instances come only from singleMode or multipleMode. parseFromIntent reads one back from the
 * "pik_opt" extra and returns null when the extra is missing or of another type.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.vo;

import android.content.Intent;

import java.io.Serializable;

public class PickerOption implements Serializable {

    /**
     * These defaults are always overwritten by the private constructor.
     */
    private int selectMode = 1;

    private int imageLimit = 5;

    private PickerOption(int selectMode, int imageLimit) {
        this.selectMode = selectMode;
        this.imageLimit = imageLimit;
    }

    public static PickerOption multipleMode(int maxLimit) {
        return new PickerOption(2, maxLimit);
    }

    public static PickerOption parseFromIntent(Intent intent) {
        if (intent != null && intent.hasExtra("pik_opt")) {
            final Object serializable = intent.getSerializableExtra("pik_opt");
            if (serializable != null && serializable instanceof PickerOption) {
                return (PickerOption) serializable;
            }
        }
        return null;
    }


    public static PickerOption singleMode() {
        return new PickerOption(1, 1);
    }

    public int getLimit() {
        // Single mode reports 1 whatever imageLimit holds; multipleMode(9).getLimit() is 9.
        // multipleMode(0) yields 0, so PickerResult.addSelected refuses every image.
        return isSingleMode() ? 1 : imageLimit;
    }

    public boolean isSingleMode() {
        return selectMode == 1;
    }


}
