/*
 * Binds an image chat message. It sizes the row from the image's known width and height, loads the
 * image with a placeholder, and opens a full-screen preview on tap. For messages whose owner
 * equals Defaults.defaultLimit() the local image path is used; for other owners the remote URL is
 * used. In both cases a known package-name substring in the path or URL is rewritten to another
 * when AbilityUtil.isOplusPackage() is true. bindData and openImagePreview resolve the URL with
 * the same rules.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import app.utils.ImageSizeHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.middleware.imagepicker.imagepicker.activity.ImageShowActivity;
import com.oplus.play.module.im.R;

import app.friend.listener.ViewClickListener;

import app.image.ImageLoader;

import im.message.MessageDetails;

import message.Defaults;

import ability.AbilityUtil;

public class IMMessageImageViewHolder extends IMMessageViewHolder {
    ImageView imageView;
    ImageView placeholderView;
    ProgressBar loadingView;

    public IMMessageImageViewHolder(View itemView,
                                    int viewType,
                                    IMMessageAdapter adapter) {
        super(itemView, viewType);
        imageView = itemView.findViewById(R.id.message_image);
        placeholderView = itemView.findViewById(R.id.message_image_placeholder);
        loadingView = itemView.findViewById(R.id.message_loading_progress);
    }

    private void openImagePreview(MessageDetails message, View v) {
        String url = "";
        // The local path is used for this owner value and the remote URL for all others, matching
        // the size source chosen in bindData.
        if (message.getOwner() == Defaults.defaultLimit()) {
            if (AbilityUtil.isOplusPackage() && !TextUtils.isEmpty(message.getImagePath())) {
                String imagePath = message.getImagePath();
                if (imagePath.contains("com.nearme.play")) {
                    imagePath = imagePath.replace("com.nearme.play", "com.oplus.play");
                }
                url = imagePath;
            } else {
                url = message.getImagePath();
            }
        } else {
            if (AbilityUtil.isOplusPackage() && !TextUtils.isEmpty(message.getImageUrl())) {
                String imageUrl = message.getImageUrl();
                if (imageUrl.contains("com.nearme.play")) {
                    imageUrl = imageUrl.replace("com.nearme.play", "com.oplus.play");
                }
                url = imageUrl;
            } else {
                url = message.getImageUrl();
            }
        }
        // The context must be an Activity for this cast; the image view is passed along with the
        // URL for the preview.
        ImageShowActivity.start((Activity) getContentView()
                .getContext(), imageView, url);
    }

    private void setViewSize(View target, int width, int height) {
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        // If the view has no layout params yet, new ones are created; width and height are always
        // overwritten below.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        target.setLayoutParams(layoutParams);
    }

    /**
     * 1.获取图片原始宽高
     * 2.获取最大限制宽高
     * 3.按比例计算显示宽度
     */
    @Override
    public void bindData(int position,
                         final MessageDetails message,
                         final ViewClickListener listener) {
        super.bindData(position, message, listener);
        int[] sizes = null;
        // Sizes come from the stored size string for this owner value and are parsed out of the
        // URL for others. If neither is available, sizes stays null.
        if (message.getOwner() == Defaults.defaultLimit()) {
            if (!TextUtils.isEmpty(message.getImageSizeString())) {
                sizes = ImageSizeHelper.parseSizeParams(message.getImageSizeString());

            }
        } else {
            if (message.getImageUrl() != null) {
                sizes = ImageSizeHelper.parseSizeFromUrl(message.getImageUrl());
            }
        }
        int width = 0, height = 0;
        if (sizes != null) {
            width = sizes[0];
            height = sizes[1];
        }
        // Only the display height comes from the helper; the width is derived from it below.
        int realHeight = ImageSizeHelper.chooseDisplaySize(getContext(),
                width,
                height);

        // −2 is ViewGroup.LayoutParams.WRAP_CONTENT and is kept when either size is unknown, which
        // also avoids dividing by zero.
        int realWidth = -2;
        if (width != 0 && height != 0) {
            // Keeps the aspect ratio: for an 800×400 image and a chosen height of 300, the width
            // is 300 × 800 / 400 = 600.
            realWidth = realHeight * width / height;
        }

        // Sizes the whole item view, not just the image view.
        setViewSize(itemView, realWidth, realHeight);

        String url = "";
        if (message.getOwner() == Defaults.defaultLimit()) {
            if (AbilityUtil.isOplusPackage() && !TextUtils.isEmpty(message.getImagePath())) {
                String imagePath = message.getImagePath();
                if (imagePath.contains("com.nearme.play")) {
                    imagePath = imagePath.replace("com.nearme.play", "com.oplus.play");
                }
                url = imagePath;
            } else {
                url = message.getImagePath();
            }
        } else {
            if (AbilityUtil.isOplusPackage() && !TextUtils.isEmpty(message.getImageUrl())) {
                String imageUrl = message.getImageUrl();
                if (imageUrl.contains("com.nearme.play")) {
                    imageUrl = imageUrl.replace("com.nearme.play", "com.oplus.play");
                }
                url = imageUrl;
            } else {
                url = message.getImageUrl();
            }
        }
        ImageLoader.loadImageWithPlaceholder(imageView,
                url,
                R.drawable.icon_im_image_def);

        // Set on every bind, so a recycled row drops a spinner from an earlier upload.
        if (message.isLoading()) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }

        // A new lambda on every bind captures the current message, so the preview matches what is
        // shown.
        getContentView().setOnClickListener(v -> openImagePreview(message, v));
    }

}
