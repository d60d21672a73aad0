/*
 * Lists tag items as text rows in a RecyclerView and sends each row's click to the listener passed
 * in. Each row's text view carries its Holder as its tag, and the Holder's viewType field holds
 * the bound position, so the listener can tell which row was tapped. Every bind reports an
 * exposure event carrying the tag's id.
 */
package com.oplus.play.feature.video.internel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.media.TagItem;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.List;

import com.nearme.play.R;

import app.stat2.StatManager;

public class VideoLabelAdapter extends RecyclerView.Adapter<VideoLabelAdapter.Holder> {
    private List<TagItem> items;
    private final Context context;
    private final View.OnClickListener clickListener;

    public VideoLabelAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        items = new ArrayList<>();
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must notify for the new rows to
     * appear.
     */
    public void addItems(List<TagItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    /**
     * Returns null for any position at or past the end instead of throwing.
     */
    public TagItem getItem(int position) {
        if (items != null && items.size() > position)
        return items.get(position);
        return null;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView tagView;
        int viewType;

        public Holder(View itemView, int viewType) {
            super(itemView);
            this.tagView = itemView.findViewById(R.id.text_title);
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.tagView.setText(items.get(position).getName());
        holder.tagView.setOnClickListener(this.clickListener);
        // The adapter position is stored in viewType, so a click listener reading the Holder from
        // the tag gets the row's position.
        holder.setViewType(position);
        holder.tagView.setTag(holder);
        // Reported on every bind, so a row rebound after scrolling reports its exposure again.
        StatManager.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_LABEL_EXPOSE, StatManager.getEventType(true))
                .put("module_id", "120")
                .put("page_id", "1200")
                .put("content_type", "video_tag")  // 内容类型
                .put("content_id", String.valueOf(items.get(position).getId())) // 内容 ID
                .report();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_label, parent, false);
        return new Holder(view, viewType);
    }

    public void setItems(List<TagItem> tags) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Replaces the contents in place and then refreshes all rows.
        this.items.clear();
        this.items.addAll(tags);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
