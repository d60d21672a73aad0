/*
 * Adapter that shows one row per category title: the title text, an icon loaded with a rounded
 * placeholder, and the title's tags laid out three per row as generated TextViews. setTitles
 * replaces the backing list and refreshes the view. getView rebuilds the tag grid on every bind. A
 * tag click reports the tag id and name to the OnTagClickListener given at construction.
 */
package com.nearme.play.module.category.current;

import com.nearme.play.R;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.classify.ClassifyTagDto;
import com.heytap.instant.game.web.proto.classify.ClassifyTitleDto;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.image.ImageLoader;
import app.ui2.PlaceholderAdapter;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryTitleAdapter extends PlaceholderAdapter {

    /**
     * Starts empty, so getCount returns 0 until setTitles is called.
     */
    private List<ClassifyTitleDto> titles = new ArrayList<>();

    private final Context context;
    private final OnTagClickListener listener;

    public CategoryTitleAdapter(Context context, CategoryTitleAdapter.OnTagClickListener l) {
        this.context = context;
        this.listener = l;
    }

    /**
     * Copies the entries into the adapter's own list rather than keeping the caller's list. A null
     * argument throws in addAll.
     */
    public void setTitles(List<ClassifyTitleDto> titles) {
        if(this.titles == null){
            this.titles = new ArrayList<>();
        }
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int i) {
        return titles.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are positions, so they change whenever the titles are replaced.
        return i;
    }

    private static class ViewHolder {
        QgImageView icon;
        QgTextView title;
        LinearLayout tags;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        super.getView(i, view, viewGroup);
        // A fresh holder is made on every call, but it is replaced by the stored holder when a
        // recycled view is passed in.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_category_label, viewGroup, false);
            holder.icon = view.findViewById(R.id.iv_title_icon);
            holder.title = view.findViewById(R.id.tv_title_text);
            holder.tags = view.findViewById(R.id.ll_tag_list);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        if(titles == null) {
            return view;
        }

        ClassifyTitleDto item = titles.get(i);
        if(item == null) {
            return view;
        }

        holder.title.setText(item.getTitleName());
        ImageLoader.loadImageWithPlaceholder(holder.icon, item.getIconUrl(), R.drawable.place_holder_img_corner_8);

        int maxRow = 3;
        List<ClassifyTagDto> tagList = item.getClassifyTags();
        int tagCount = tagList.size();

        int lineCount = 0;

        if(tagCount > 0) {
            // lineCount is the ceiling of tagCount / 3. For example, 7 tags give 7 / 3 + 1 = 3
            // rows, 6 tags give 2 rows, and 0 tags give none.
            lineCount = (tagCount % maxRow == 0 ? tagCount / maxRow :tagCount / maxRow + 1);
        }

        // A recycled view still holds the previous title's rows, so they are removed before new
        // rows are added.
        holder.tags.removeAllViews();

        int rowTag = 0;
        for(int linePos = 0; linePos < lineCount; linePos++){
            LinearLayout tagRow = new LinearLayout(context);
            tagRow.removeAllViews();
            tagRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxByResources(context.getResources(), 48)));
            tagRow.setGravity(Gravity.CENTER_VERTICAL);
            tagRow.setOrientation(LinearLayout.HORIZONTAL);
            for(int j = 0; j < maxRow; j++){
                // rowTag indexes the flat tag list: row 1, column 2 is tag 5. With 7 tags the
                // third row stops after tag 6 because the list runs out.
                rowTag = j + linePos * maxRow;
                if(tagList.size() <= rowTag){
                    break;
                }
                ClassifyTagDto tag = tagList.get(rowTag);
                TextView tagText = new TextView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dpToPxByResources(context.getResources(), 68), DisplayUtils.dpToPxByResources(context.getResources(), 32));
                lp.rightMargin = DisplayUtils.dpToPxByResources(context.getResources(), 10);
                tagText.setLayoutParams(lp);
                tagText.setGravity(Gravity.CENTER);
                tagText.setTextSize(12);
                tagText.setTextColor(context.getResources().getColor(R.color.category_tag_color));
                tagText.setText(tag.getCustomTagName());
                tagText.setBackgroundResource(R.drawable.mc_comp_rectangle_round_tag_item);
                // setForceDarkAllowed exists only from API 29 (Q). Turning it off keeps the
                // system's automatic dark mode from recoloring the tag chip.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
                    tagText.setForceDarkAllowed(false);
                }
                // The lambda captures this iteration's tag, so each chip reports its own tag.
                tagText.setOnClickListener(view1 -> onTagClick(tag, view1));

                tagRow.addView(tagText);
            }

            holder.tags.addView(tagRow);
        }

        return view;
    }




    public interface OnTagClickListener {
        void onTagClicked(View tagView, long tagId, String tagName);
    }

    /**
     * listener is used without a null check, so clicks need the adapter to have been built with a
     * non-null listener.
     */
    private void onTagClick(ClassifyTagDto tag, View view) {
        listener.onTagClicked(view, tag.getTagId(), tag.getCustomTagName());
    }
}
