/*
 * Pages full-size previews of images. instantiateItem creates a PreviewPage wrapping a
 * ScaleImageView that fills the pager, binds it, adds its view and returns the page as the pager's
 * key object. destroyItem removes that page's view, and isViewFromObject matches a page to a view
 * by reference. Each image is loaded at the item's own width and height with FIT_CENTER and with
 * caching turned off in its load option.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.image.loader.ImageLoader;
import app.picker.PickerHolder;

import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;
import com.oplus.play.middleware.imagepicker.imagepicker.widget.ScaleImageView;
import com.oplus.play.standalone.uiwidget.QgPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAdapter extends QgPagerAdapter {

    private final Context context;

    private final ImageLoader imageLoader;

    private final ArrayList<ImageItem> items = new ArrayList<>();

    public ImagePreviewAdapter(Context context) {
        this.context = context;
        // Same shared PickerHolder loader the grid uses.
        this.imageLoader = PickerHolder.getInstance().getRepository();
    }

    @NonNull
    @Override
    public PreviewPage instantiateItem(@NonNull ViewGroup container, int position) {
        PreviewPage previewPage = new PreviewPage(context);
        // position has to be inside the current list, because items.get throws otherwise.
        previewPage.bind(context, imageLoader, items.get(position), position);
        container.addView(previewPage.imageView);
        return previewPage;
    }

    public void setData(List<ImageItem> items) {
        // A null list keeps the existing pages.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Objects that are not PreviewPage are ignored, since only PreviewPage views were ever
        // added.
        if (!(object instanceof PreviewPage)) {
            return;
        }

        container.removeView(((PreviewPage) object).imageView);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Reference comparison: the page owns exactly the one view it added.
        return object != null && object instanceof PreviewPage && ((PreviewPage) object).imageView == view;
    }

    public static class PreviewPage {
        public ScaleImageView imageView;
        public ImageItem item;
        public int position;

        public PreviewPage(Context context) {
            imageView = new ScaleImageView(context);
            // Fills the pager page in both directions.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        protected void bind(Context context, ImageLoader imageLoader, ImageItem item, int position) {
            this.item = item;
            this.position = position;

            ImageLoader.Option option = ImageLoader.newOption(item.path, item.width, item.height, ImageView.ScaleType.FIT_CENTER);
            // This page's load option has its cache turned off.
            option.cacheEnabled = false;

            imageLoader.load(context, imageView, option);
        }

    }
}
