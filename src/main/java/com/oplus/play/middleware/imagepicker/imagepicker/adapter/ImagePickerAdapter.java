/*
 * Backs the picker grid with square thumbnail cells that each carry a check box. setData replaces
 * the list and redraws. onBindViewHolder asks the ItemSelectListener how each cell should look.
 * Taps on the check area or the image go back to that same listener with the holder and its
 * position. The listener is read without a null check when cells are created, bound or clicked, so
 * setItemSelectListener has to come before the adapter is given items. A checked cell shows its
 * thumbnail at 0.88 scale, and updateState can animate that change over 100 ms.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.loader.ImageLoader;
import app.picker.PickerHolder;
import app.util.DisplayUtils;

import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

import com.nearme.play.R;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder> {

    private final Context context;

    private final int itemSize;

    private final ArrayList<ImageItem> items = new ArrayList<>();

    /**
     * Loader taken once from the shared PickerHolder repository when the adapter is built; every
     * cell uses it.
     */
    private final ImageLoader imageLoader = PickerHolder.getInstance().getRepository();

    private ItemSelectListener listener;


    public ImagePickerAdapter(Context context) {
        this.context = context;
        // Cell edge in pixels from DisplayUtils with divisor 4. It becomes both width and height
        // of every cell and the size requested from the loader.
        this.itemSize = DisplayUtils.getScreenWidthDivided(context, 4);


    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        ImageItem item = items.get(position);
        // The listener's canSelect answer is passed as the checked flag, so it alone decides
        // whether the cell is drawn checked and shrunk.
        holder.bind(context, imageLoader, item, listener.canSelect(item), position);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated without a parent; the holder then sizes the container view directly, so the
        // cell size does not depend on the root's XML layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_picker, null);
        // Each holder keeps the listener that was set when it was created. A later
        // setItemSelectListener call does not reach holders that already exist.
        return new ImageViewHolder(view, itemSize, listener);
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<ImageItem> items) {
        // A null list is logged as "null" and leaves the current items and display unchanged.
        Logger2.log(PickerHolder.TAG, "setData size=" + ((items == null) ? "null" : items.size()));
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        // Full redraw, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public ImageView thumbnail;
        public CheckBox checkBox;
        public View checkArea;

        public ImageItem item;
        public int size;
        public ItemSelectListener listener;
        /**
         * Set on every bind and reported back in both click callbacks, so it always refers to the
         * last bound adapter position.
         */
        public int position;

        public ImageViewHolder(@NonNull View itemView, int size, ItemSelectListener listener) {
            super(itemView);
            this.size = size;
            container = itemView.findViewById(R.id.container);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            checkBox = itemView.findViewById(R.id.check_box);
            checkArea = itemView.findViewById(R.id.check_area);

            this.listener = listener;

            // Forces the container to a size-by-size square.
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = size;
            layoutParams.width = size;
            container.setLayoutParams(layoutParams);

            checkArea.setOnClickListener(this::onCheckClick);
            container.setOnClickListener(this::onImageClick);
        }


        private void onCheckClick(View view) {
            // Only computes the opposite of the current box state and hands it to the listener.
            // The check box changes only if the listener calls updateState.
            boolean checked = !checkBox.isChecked();
            listener.onCheckChanged(this, checked, position);
        }

        private void onImageClick(View view) {
            listener.onImageClicked(this, position);
        }


        /**
         * Applies each animated value to both axes so the thumbnail shrinks evenly.
         */
        private void onShrinkUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            thumbnail.setScaleY(value);
            thumbnail.setScaleX(value);
        }

        private void onGrowUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            thumbnail.setScaleY(value);
            thumbnail.setScaleX(value);
        }

        public void bind(Context context, ImageLoader repository, ImageItem item, boolean checked, int position) {
            // A null item returns early, so a recycled holder keeps showing its previous image and
            // state.
            if (item == null) {
                return;
            }

            this.item = item;
            this.position = position;

            // No animation on bind, so a recycled cell snaps straight to its new state instead of
            // replaying a shrink.
            updateState(checked, false);

            // Requests the item's path at the cell size with centre crop, so the thumbnail fills
            // the square.
            repository.load(context, thumbnail, ImageLoader.newOption(item.path, size, size, ImageView.ScaleType.CENTER_CROP));
        }


        /**
         * Checked sets the box and scales the thumbnail to 0.88; unchecked restores 1. With
         * animation on, a 100 ms animator goes 1 to 0.88 or 0.88 to 1; without it, the scale is
         * set at once.
         */
        public void updateState(boolean checked, boolean animation) {
            if (checked) {
                checkBox.setChecked(true);
                if (!animation) {
                    thumbnail.setScaleX(0.88f);
                    thumbnail.setScaleY(0.88f);
                } else {
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(1F, 0.88F);
                    valueAnimator.setDuration(100);
                    valueAnimator.addUpdateListener(this::onShrinkUpdate);
                    valueAnimator.start();
                }
            } else {
                checkBox.setChecked(false);
                if (!animation) {
                    thumbnail.setScaleX(1F);
                    thumbnail.setScaleY(1F);
                } else {
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.88F, 1F);
                    valueAnimator.setDuration(100);
                    valueAnimator.addUpdateListener(this::onGrowUpdate);
                    valueAnimator.start();
                }
            }
        }

    }

    /**
     * The adapter and its holders call these for draw state, check-area taps and image taps.
     */
    public interface ItemSelectListener {
        boolean canSelect(ImageItem item);

        void onCheckChanged(ImageViewHolder holder, boolean checked, int position);

        void onImageClicked(ImageViewHolder holder, int position);
    }

}
