/*
 * Holds the selected images in the order they were added, capped by the option's limit. An option
 * is required at construction. Lookups and removal use ImageItem equality through the LinkedList,
 * and getSelectedImage hands out a copy. parseFromIntent reads an instance back from the "pik_res"
 * extra and returns null if it is missing or of another type.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.vo;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Description :返回给使用方的结果
*/
public class PickerResult implements Serializable {

    private final PickerOption mOption;

    private final LinkedList<ImageItem> mSelectedImage = new LinkedList<>();


    public PickerResult(PickerOption option) {
        this.mOption = option;
        // The field is set first, but the throw means no instance exists with a null option.
        if (option == null) {
            throw new IllegalArgumentException("PickerResult:param option is null");
        }
    }


    public static PickerResult parseFromIntent(Intent data) {
        if (data != null && data.hasExtra("pik_res")) {
            final Object serializable = data.getSerializableExtra("pik_res");
            if (serializable != null && serializable instanceof PickerResult) {
                return (PickerResult) serializable;
            }
        }
        return null;
    }

    public boolean addSelected(ImageItem image) {
        if (image == null) {
            return false;
        }
        // Reaching the limit blocks further adds. In single mode the second add returns false.
        // Duplicates are not rejected here, so callers check isSelected before adding, as the
        // preview presenter does.
        if (mSelectedImage.size() >= mOption.getLimit()) {
            return false;
        }
        this.mSelectedImage.add(image);
        return true;
    }

    public PickerOption getPickerOption() {
        return mOption;
    }

    public List<ImageItem> getSelectedImage() {
        // A new ArrayList each call, so changing it does not alter the selection.
        return new ArrayList<>(mSelectedImage);
    }

    public int getSelectedSize() {
        return mSelectedImage.size();
    }

    public boolean isSelected(ImageItem item) {
        // contains compares with ImageItem equals.
        return item != null && mSelectedImage.contains(item);
    }

    public void removeSelected(ImageItem item) {
        if (item == null) {
            return;
        }
        // LinkedList.remove drops only the first equal entry.
        this.mSelectedImage.remove(item);
    }

    @Override
    public String toString() {
        return "PickerResult{" +
                "mOption=" + mOption +
                ", mSelectedImage=" + mSelectedImage +
                '}';
    }
}
