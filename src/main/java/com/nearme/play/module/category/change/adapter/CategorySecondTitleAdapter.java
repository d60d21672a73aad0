/*
 * Shows a list of tag names as selectable rows. The row whose index equals selectedPosition gets
 * the checked background, the 85 text colour and bold type; every other row gets a transparent
 * background, the 55 colour and normal type. A click passes the row's position to the registered
 * OnTagClickListener and then redraws every row. The adapter never changes selectedPosition by
 * itself, so the listener is expected to call setSelectedPosition before that redraw shows the new
 * choice.
 */
package com.nearme.play.module.category.change.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.card.classify.TagCategory;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.List;

public class CategorySecondTitleAdapter extends RecyclerView.Adapter<CategorySecondTitleAdapter.TitleViewHolder> {


    private final LayoutInflater inflater;
    private final List<TagCategory> tagCategories;
    private OnTagClickListener listener;
    /**
     * Defaults to 0, so the first row shows as checked until setSelectedPosition is called with
     * another index.
     */
    private int selectedPosition;
    private final Context context;

    public CategorySecondTitleAdapter(Context context, List<TagCategory> tagCategoryList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tagCategories = tagCategoryList;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull final TitleViewHolder holder, int position){
        if (tagCategories != null) {
            holder.titleView.setText(tagCategories.get(position).getName());
        }
       // The click handler keeps the position given at bind time. When no listener is registered,
       // a click does nothing, not even a redraw.
       holder.container.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if (listener != null) {
                   listener.onTagClick(position);
                   // Rebinds all rows so the old row loses its highlight and the new one gains it.
                   // This works because onTagClick runs first and can update selectedPosition.
                   notifyDataSetChanged();
               }
           }
       });
        // Both branches set background, colour and typeface, because row views are recycled. A
        // view that was bound as the selected row must be fully reset when it is rebound to
        // another row.
        if (position == getSelectedPosition()) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.classify_second_tag_checked_bg));
            holder.titleView.setTextColor(context.getResources().getColor(R.color
                    .qg_dark_mode_black_to_white_85));
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.titleView.setTextColor(context.getResources().getColor(R.color
                    .qg_dark_mode_black_to_white_55));
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        return new TitleViewHolder(inflater.inflate(R.layout.second_tag_item,parent,false));
    }

    public void setOnItemClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount(){
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        return tagCategories == null ? 0 : tagCategories.size();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    /**
     * Looks up the title and container views once for each inflated item so that rebinding does
     * not search the layout again.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        QgTextView titleView;
        LinearLayout container;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            container = itemView.findViewById(R.id.container);
        }
    }

}
