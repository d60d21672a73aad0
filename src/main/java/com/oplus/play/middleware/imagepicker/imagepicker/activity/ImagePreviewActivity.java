/*
 * Preview step of the picker that takes the PreviewOption staged on ImagePickerPresenter and shows
 * its images in a pager backed by ImagePreviewAdapter. ImagePreviewPresenter handles the selection
 * toggle and the send that finishes with a result. Both back paths finish with RESULT_CANCELED.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.oplus.play.middleware.imagepicker.imagepicker.adapter.ImagePreviewAdapter;
import com.oplus.play.middleware.imagepicker.imagepicker.presenter.ImagePreviewPresenter;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PreviewOption;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import picker.ImagePickerPresenter;

import app.util.DisplayUtils;

import log.Logger2;

import com.nearme.play.R;

/**
 * Preview screen that reads its option from a static field on ImagePickerPresenter rather than from the
 * intent, and clears that field on destroy.
 */
public class ImagePreviewActivity extends AbsImagePickerActivity {
    private QgViewPager viewPager;
    private ImagePreviewAdapter adapter;
    private ImagePreviewPresenter presenter;
    private PreviewOption option;

    private void initOption() {
        option = ImagePickerPresenter.activityOpts;
        // The screen closes when no option was staged or when the option carries no picker option.
        if ((option == null) || option.getPickerOption() == null) {
            Logger2.warn("ImagePreviewActivity", "initData option is null, finish()");
            finish();
        }
    }

    private void startPresenter() {
        presenter.init();
    }

    private void initViews3() {
        // Calling the base initViews here sets viewsInitialized, so the later call from onCreate
        // is skipped and the check box shown below stays visible.
        super.initViews();
        viewPager = findViewById(R.id.viewPager);
        countView = findViewById(R.id.countText);
        sendButton = findViewById(R.id.image_picker_send);

        adapter = new ImagePreviewAdapter(this);
        viewPager.setAdapter(adapter);

        presenter = new ImagePreviewPresenter(this, option, adapter, viewPager);
        sendButton.setOnClickListener(v -> onSendClick(v));
        checkBox.setVisibility(View.VISIBLE);
        checkBoxContainer.setVisibility(View.VISIBLE);
        // The whole container, not just the check box, toggles selection of the current image.
        checkBoxContainer.setOnClickListener(v -> onNavClick(v));
    }

    private void onSendClick(View v) {
        presenter.finishWithResult();
    }

    private void onNavClick(View v) {
        presenter.toggleSelect();
    }

    @Override
    protected void doOnCreate(@Nullable Bundle savedInstanceState) {
        DisplayUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_image_preview);
        setTitle(R.string.image_preview_title);
        initOption();
        initViews3();
        startPresenter();
    }

    @Override
    protected void onBack() {
        // The toolbar back button and the system back key both report RESULT_CANCELED to the
        // caller.
        setResult(Activity.RESULT_CANCELED);
        super.onBack();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
        // The static option is cleared after destruction so that a later preview cannot pick it up
        // again.
        ImagePickerPresenter.setActivityOpts(null);
    }

    @Override
    protected void onPause() {
        presenter.onStop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onStart();
    }
}
