/*
 * Binds an H5 card. It loads the card's image into the background view and sends taps on that
 * image to the AssignmentDataManager's onH5Click, together with the whole H5Info and a Params
 * holding its id. create inflates the H5 layout, and bind refills the recycled holder for each
 * item.
 */
package com.nearme.play.module.category.V2.viewHolder;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nearme.play.app_common.R;
import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;

import image.ImageLoader2;

import model.GameItem;

import callback.AssignmentDataManager;
import callback.AssignmentDataManager.Params;

import card.H5Item;

import app.home.model.H5Info;
public class H5ItemViewHolder extends BaseColorViewHolder {


    private View rootView;

    private ImageView bgImage;

    private int viewType3;


    private AssignmentDataManager listener;

    public H5ItemViewHolder(View itemView, int viewType, AssignmentDataManager listener) {
        super(itemView, viewType);
        rootView = itemView;
        viewType3 = viewType;
        bgImage = itemView.findViewById(R.id.bg_image);
        this.listener = listener;
    }


    /**
     * Inflates without attaching to parent; the caller adds the view.
     */
    public static H5ItemViewHolder create(LayoutInflater inflater, ViewGroup parent, int viewType, AssignmentDataManager listener) {
        View rootView = inflater.inflate(R.layout.vh_hot_h5, parent, false);
        return new H5ItemViewHolder(rootView, viewType, listener);
    }

    @Override
    public void bind(GameItem holder) {

        // Items of any other type leave the holder unchanged, including its old click listener.
        if (holder instanceof H5Item) {
            H5Item h5Item = (H5Item) holder;
            H5Info h5Info = h5Item.getH5Info();
            // The faint translucent placeholder shows only while a non-empty URL loads; an empty
            // URL clears the old image.
            if (!TextUtils.isEmpty(h5Info.getImageUrl())) {
                ColorDrawable icontPlaceHolder = new ColorDrawable((int) 0x0d000000);
                ImageLoader2.loadWithPlaceholder(bgImage, h5Info.getImageUrl(),
                        icontPlaceHolder);
            } else {
                bgImage.setImageDrawable(null);
            }

            long id = h5Info.getId();
            // A new Params is built for each bind and captured by the listener, so a tap reports
            // the id of the card shown. For example, id 7 becomes "7".
            Params params = new Params();
            params.setId(String.valueOf(id));

            // The listener is replaced on every bind so the current H5Info is passed on. listener
            // is used without a null check.
            bgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onH5Click(rootView, h5Info, params);
                }
            });


        }
    }
}
