/*
 * Grid image picker that reads a PickerOption from the launching intent, builds a four-column grid
 * with its adapter, and hands both to ImagePickerPresenter, which does the loading, selection and
 * sending. The activity only forwards lifecycle callbacks, activity results and send taps to the
 * presenter. It also switches between the grid and an empty-state view when the presenter asks.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oplus.play.middleware.imagepicker.imagepicker.adapter.ImagePickerAdapter;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerOption;
import com.oplus.play.standalone.uiwidget.QgGridLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import picker.ImagePickerPresenter;

import app.util.DisplayUtils;

import log.Logger2;

import com.nearme.play.R;

public class ImagePickerActivity extends AbsImagePickerActivity {
    /**
     * Launches the picker in multiple-selection mode capped at maxCount, and the caller receives
     * the outcome in onActivityResult under requestCode.
     */
    public static void start(Activity activity, int requestCode, int maxCount) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("pik_opt", PickerOption.multipleMode(maxCount));
        activity.startActivityForResult(intent, requestCode);
    }

    private QgRecyclerView recyclerView;
    private ImagePickerPresenter presenter;
    private ImagePickerAdapter adapter;
    private View emptyView;
    private PickerOption option;

    private void initOption() {
        option = PickerOption.parseFromIntent(getIntent());
        // When parseFromIntent returns null this falls back to single-selection mode, so option is
        // never null once this returns.
        if (option == null) {
            makeDefaultOption();
        }
    }

    private void initPresenter() {
        presenter.start();
    }

    private void initViews2() {
        recyclerView = findViewById(R.id.recyclerView);
        countView = findViewById(R.id.countText);
        sendButton = findViewById(R.id.image_picker_send);

        recyclerView.setLayoutManager(new QgGridLayoutManager(this, 4));
        adapter = new ImagePickerAdapter(this);
        recyclerView.setAdapter(adapter);

        // The presenter is built with option, so initOption must run before this method.
        presenter = new ImagePickerPresenter(this, option, adapter);
        sendButton.setOnClickListener(v -> onSendClick(v));

        emptyView = findViewById(R.id.empty_view);
        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.empty_image);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyImg.setImageResource(R.drawable.image_picker_empty);
        emptyText.setText(R.string.image_picker_empty_text);
    }

    private void onSendClick(View v) {
        presenter.send();
    }

    private void makeDefaultOption() {
        Logger2.warn("ImagePickerActivity", "makeDefaultOption");
        option = PickerOption.singleMode();
    }

    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the grid's layout space while the empty view shows.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    public void hideEmpty() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void doOnCreate(@Nullable Bundle savedInstanceState) {
        Logger2.info("ImagePickerActivity", "doOnCreate");
        DisplayUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_image_picker);
        setTitle(R.string.image_picker_title);
        // Order matters here: initViews2 needs option to build the presenter, and the presenter
        // must exist before initPresenter starts it.
        initOption();
        initViews2();
        initPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, paused before super.onPause, and
        // resumed only after super.onResume.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }
}
