/*
 * Binds a list of tag items to single-text rows and reports an exposure stat event on every bind.
 * Each row's text view gets the shared click listener and has its holder set as the view tag, so
 * the listener can read the bound position. replaceItems clears and notifies, while appendItems
 * only adds items, so new rows appear after the next notify.
 */
package com.oplus.play.module.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.media.TagItem;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatReporter;

import java.util.ArrayList;
import java.util.List;

public class VideoLabelAdapter extends RecyclerView.Adapter<VideoLabelAdapter.Holder> {

    private final Context context;
    private List<TagItem> tagItems;
    private final View.OnClickListener clickListener;

    public VideoLabelAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        tagItems = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return tagItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The holder is stored as the text view's tag so the shared click listener can get the
        // position from the clicked view.
        holder.tagView.setText(tagItems.get(position).getName());
        holder.tagView.setOnClickListener(clickListener);
        holder.setPosition(position);
        holder.tagView.setTag(holder);
        // Exposure is reported on every bind, including rebinds of a row scrolled back into view.
        StatReporter.getInstance().newEvent(StatEvent.MEDIA_VIDEO_BROWSE_LABEL_EXPOSE, StatReporter.getCommonParams(true))
                .put("module_id", "120")
                .put("page_id", "1200")
                .put("content_type", "video_tag") // content type
                .put("content_id", String.valueOf(tagItems.get(position).getId())) // content id
                .report();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.video_label_item, parent, false);
        // The view type is passed on but not used by the holder.
        return new Holder(itemView,  viewType);
    }
    /**
     * Replaces the whole list and redraws all rows.
     */
    public void replaceItems(List<TagItem> items) {
        if (tagItems == null) {
            tagItems = new ArrayList<>();
        }
        tagItems.clear();
        tagItems.addAll(items);
        this.notifyDataSetChanged();
    }
    /**
     * No change notification is sent here, so appended items show only after a later notify.
     */
    public void appendItems(List<TagItem> items) {
        if (tagItems == null) {
            tagItems = new ArrayList<>();
        }
        tagItems.addAll(items);
    }

    /**
     * Returns null when the position is at or past the end of the list.
     */
    public TagItem getTagItem(int position) {
        if (tagItems != null && tagItems.size() >  position) {
            return tagItems.get(position);
        }
        return null;
    }

    public static class Holder extends RecyclerView.ViewHolder {

        TextView tagView;
        /**
         * Adapter position from the last bind, read through getBoundPosition.
         */
        int position;

        public Holder(View itemView, int viewType) {
            super(itemView);

            tagView = itemView.findViewById(R.id.video_label_des);
        }

        public int getBoundPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
