// Stand-in for the account SDK's ImageLoadManager: loads an image URL into a view, here with Glide.
package com.heytap.usercenter.accountsdk.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoadManager {

    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads url into view, showing placeholderRes (when not 0) until it arrives.
     */
    public void loadView(Context context, String url, int placeholderRes, ImageView view) {
        if (placeholderRes != 0) {
            Glide.with(context).load(url).placeholder(placeholderRes).into(view);
        } else {
            Glide.with(context).load(url).into(view);
        }
    }
}
