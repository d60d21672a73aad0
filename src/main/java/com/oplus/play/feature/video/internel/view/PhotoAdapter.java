/*
 * Supplies a fixed row of three photo items that all show the same cover image from one
 * compilation record. setCompilationInfo swaps the record and rebinds every item.
 */
package com.oplus.play.feature.video.internel.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.model.data.entity.QgVideoCompilationInfo;

import app.image.ImageLoader;

import com.nearme.play.R;

public class PhotoAdapter extends RecyclerView.Adapter {
    private QgVideoCompilationInfo compilationInfo;
    /**
     * The item count never depends on the data, so three items exist even when compilationInfo is
     * null.
     */
    private final int itemCount = 3;

    public PhotoAdapter(QgVideoCompilationInfo compilationInfo) {
        this.compilationInfo = compilationInfo;
    }

    public void setCompilationInfo(QgVideoCompilationInfo compilationInfo) {
        this.compilationInfo = compilationInfo;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // With no compilation record the holder is left unbound, so its ImageView keeps
            // whatever it showed before.
            if (compilationInfo != null) {
                ImageLoader.loadImageWithPlaceholder(viewHolder.cover, compilationInfo.getCover(), R.drawable.placeholder);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching, so its XML layout params
        // apply and RecyclerView adds the view itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView cover;

        public MyViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.photo_cover);
        }
    }
}
