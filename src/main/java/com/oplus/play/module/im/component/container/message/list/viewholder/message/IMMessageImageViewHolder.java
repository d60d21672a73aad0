/*
 * Shows an image message sized to the image's aspect ratio, with a loading spinner and a tap that
 * opens the image in a full-screen viewer. Messages of type 1000 take their size from a local file
 * path and their URL from the pic URL; all other messages use the remote image URL for both. The
 * URL rewrite appears twice, once at bind time and again inside the click listener, so the click
 * reads the message's fields as they are when tapped.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.message;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import au.MessageClickListener;

import com.nearme.play.app.BaseApp;
import com.nearme.play.imagepicker.activity.ImageShowActivity;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

import dt.ImageSizeUtils;

import gf.ImageLoader2;

import yt.ChatMessage;

public class IMMessageImageViewHolder extends IMMessageViewHolder {
    ImageView imageView;
    ImageView maskView;

    ProgressBar progressBar;

    private static String PKG_NEAR_ME = "com.nearme.play";
    private static String PKG_OPLUS = "com.oplus.play";

    public IMMessageImageViewHolder(View rootView, int viewType, IMMessageAdapter adapter) {
        super(rootView, viewType, adapter.getImCallback());
        imageView = (ImageView) rootView.findViewById(R.id.iv_msg_image);
        maskView = (ImageView) rootView.findViewById(R.id.iv_msg_image_mask);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_loading_progress);
    }

    /**
     * Reuses the view's existing layout params when it has them, so their other fields are kept;
     * only a view without params gets new ones.
     */
    private void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams tempParams = view.getLayoutParams();
        if (tempParams == null) {
            tempParams = new ViewGroup.LayoutParams(width, height);
        }
        tempParams.width = width;
        tempParams.height = height;
        view.setLayoutParams(tempParams);
    }

    @Override
    public void bindData(int position, final ChatMessage message, MessageClickListener clickListener) {
        super.bindData(position, message, clickListener);
        int[] sizes = null;
        if (message.getMessageType() == 1000) {
            if (!TextUtils.isEmpty(message.getLocalPath())) {
                sizes = ImageSizeUtils.getLocalSize(message.getLocalPath());
            }
        } else {
            if (message.getImageUrl() != null) {
                sizes = ImageSizeUtils.getRemoteSize(message.getImageUrl());
            }
        }
        // A missing size reads as 0 x 0.
        int width = sizes != null ? sizes[0] : 0;
        int height = sizes != null ? sizes[1] : 0;
        int newHeight = ImageSizeUtils.computeHeight(getContext2(), width, height);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. It is kept when either dimension is zero,
        // which also avoids dividing by zero.
        int newWidth = -2;
        if (width != 0 && height != 0) {
            // The width follows the source aspect ratio: an 800 x 600 image with a computed height
            // of 300 gets 300 * 800 / 600 = 400.
            newWidth = newHeight * width / height;
        }
        setViewSize(itemView, newWidth, newHeight);
        // With CDN replacement on and a non-empty URL, every occurrence of PKG_NEAR_ME in it
        // becomes PKG_OPLUS; otherwise the URL is passed on unchanged, including null.
        String url = message.getMessageType() == 1000 ?
                (BaseApp.getInstance().isCdnReplaceEnabled() && !TextUtils.isEmpty(message.getPicUrl())) ? (message.getPicUrl().contains(PKG_NEAR_ME) ? message.getPicUrl().replace(PKG_NEAR_ME, PKG_OPLUS) : message.getPicUrl()) : message.getPicUrl() :
                (BaseApp.getInstance().isCdnReplaceEnabled() && !TextUtils.isEmpty(message.getImageUrl())) ? (message.getImageUrl().contains(PKG_NEAR_ME) ? message.getImageUrl().replace(PKG_NEAR_ME, PKG_OPLUS) : message.getImageUrl()) : message.getImageUrl();
        ImageLoader2.load(imageView, url, R.drawable.drawable_im_img_default);
        if (message.isLoading()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = message.getMessageType() == 1000 ?
                        (BaseApp.getInstance().isCdnReplaceEnabled() && !TextUtils.isEmpty(message.getPicUrl())) ? (message.getPicUrl().contains(PKG_NEAR_ME) ? message.getPicUrl().replace(PKG_NEAR_ME, PKG_OPLUS) : message.getPicUrl()) : message.getPicUrl() :
                        (BaseApp.getInstance().isCdnReplaceEnabled() && !TextUtils.isEmpty(message.getImageUrl())) ? (message.getImageUrl().contains(PKG_NEAR_ME) ? message.getImageUrl().replace(PKG_NEAR_ME, PKG_OPLUS) : message.getImageUrl()) : message.getImageUrl();
                // The cast requires the row to be inflated with an Activity context.
                ImageShowActivity.showImage((Activity) getView().getContext(), imageView, url);
            }
        });
    }
}
