/*
 * Drives the preview screen. init takes the shared PickerResult from PickerHolder, or creates one
 * from the preview's picker option and stores it there. It then fills the adapter, jumps to the
 * start page and pushes the count, check state and send-enabled state to the activity.
 * toggleSelect adds or removes the current page's item in that shared result and refreshes the
 * same three values; onPageSelected refreshes only the check box. Because the result object is
 * shared through PickerHolder, other code reading it there sees these selections. result is only
 * assigned in init, so init has to run before toggleSelect or any page change.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.presenter;

import android.app.Activity;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.picker.PickerHolder;

import com.oplus.play.middleware.imagepicker.imagepicker.activity.ImagePreviewActivity;
import com.oplus.play.middleware.imagepicker.imagepicker.adapter.ImagePreviewAdapter;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PreviewOption;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import log.Logger2;

import com.nearme.play.R;

public class ImagePreviewPresenter implements ViewPager.OnPageChangeListener {

    private final ImagePreviewActivity activity;

    private final ImagePreviewAdapter adapter;

    private final PreviewOption option;

    private final QgViewPager pager;

    private PickerResult result;

    public ImagePreviewPresenter(ImagePreviewActivity activity, PreviewOption option, ImagePreviewAdapter adapter, QgViewPager pager) {
        this.activity = activity;
        this.adapter = adapter;
        this.option = option;
        this.pager = pager;

        pager.addOnPageChangeListener(this);
    }

    /**
     * Bounds-checked against the preview option's list, the same list handed to the adapter. An
     * out-of-range index yields null, which isSelected reports as unselected.
     */
    private ImageItem currentImageItem() {
        int pos = pager.getCurrentItem();
        return (pos >= 0 && pos < option.getImageList().size()) ? option.getImageList().get(pos) : null;
    }

    public void init() {
        // Assigned before the option null check. With a null option, nothing else happens and
        // result may remain null.
        result = PickerHolder.getInstance().getPickerResult();
        if (option != null) {
            if (result == null) {
                Logger2.log("ImagePreviewPresenter", "init shared result is null");
                this.result = new PickerResult(option.getPickerOption());
                PickerHolder.getInstance().setPickerResult(this.result);
            }

            adapter.setData(option.getImageList());
            // getCurPos is already clamped by PreviewOption.
            pager.setCurrentItem(option.getCurPos());

            activity.setCountText(result.getSelectedSize(), option.getPickerOption().getLimit());
            // Runs after setCurrentItem, so the check box matches the start page.
            activity.setCheckBoxChecked(result.isSelected(currentImageItem()));
            activity.setSendEnabled(result.getSelectedSize() != 0);
        }
    }

    public void toggleSelect() {

        ImageItem current = currentImageItem();
        // With no current item, this becomes true and addSelected(null) returns false, so the
        // limit toast is shown.
        boolean needSelect = !result.isSelected(current);

        if (needSelect) {
            // Returns false once the limit is reached. For example, with a limit of 5 and 5
            // selected, the box stays unchecked and the toast shows 5.
            boolean success = result.addSelected(current);
            activity.setCheckBoxChecked(success);
            if (success == false) {
                Toast.makeText(activity, activity.getResources().getString(R.string.image_limit_tip, result.getPickerOption().getLimit()),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            result.removeSelected(current);
            activity.setCheckBoxChecked(false);
        }

        activity.setCountText(result.getSelectedSize(), option.getPickerOption().getLimit());
        activity.setSendEnabled(result.getSelectedSize() == 0 ? false : true);
    }


    public void finishWithResult() {
        // RESULT_OK is set with no data intent before closing.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the check box depends on which page is showing; the count and send state do not
        // change when swiping.
        activity.setCheckBoxChecked(result.isSelected(currentImageItem()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

}
