/*
 * Serializable input for the preview screen: its own copy of the image list, a start position
 * clamped into that list, and the picker option to apply.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviewOption implements Serializable {

    private final List<ImageItem> mImageList = new ArrayList<>();

    private final PickerOption mPickerOption;

    private int mCurPos = 0;

    public PreviewOption(List<ImageItem> list, int position, PickerOption option) {
        mImageList.addAll(list);
        // Clamps into the list: size 3 with position 7 gives 2, and a negative position gives 0.
        // An empty list gives min -1, then max 0, so 0 even with no items. A null list throws from
        // addAll.
        this.mCurPos = Math.max(0, Math.min(position, mImageList.size() - 1));
        this.mPickerOption = option;
    }


    public int getCurPos() {
        return mCurPos;
    }

    public List<ImageItem> getImageList() {
        return mImageList;
    }

    public PickerOption getPickerOption() {
        return mPickerOption;
    }

}
