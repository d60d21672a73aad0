/*
 * Shows a mixed list of banner cards and category tags in a RecyclerView, where each item's
 * getType picks the holder: 0 for a banner, 1 for a tag. The selected tag and its two neighbours
 * get distinct backgrounds based on selectedPosition, and edit mode draws every tag in the plain
 * style. Taps and programmatic selections both go through TagClickListener. selectOrOpenTag either
 * selects an existing tag, inserts a missing one before the first tag item, or leaves the current
 * screen and opens CurrentCategoryGameListActivity for that tag.
 */
package com.nearme.play.module.category.current;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.card.PictureCardDto;
import com.heytap.instant.game.web.proto.classify.ClassifyTagDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.module.main.MainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import category.CategoryStatHelper;

import app.image.ImageLoader;

import log.Logger2;

public class CurrentCategoryAdapter extends RecyclerView.Adapter {
    /**
     * When true, onBindViewHolder ignores the selection and draws every tag alike.
     */
    private boolean editMode = false;
    private final List<CategoryItem> items;
    /**
     * An adapter index, not a tag id; bind compares it with each row's position.
     */
    private int selectedPosition;
    private final Context context;
    private final TagClickListener listener;
    /**
     * Passed unchanged into banner click reports.
     */
    private final boolean sourceFlag;

    public CurrentCategoryAdapter(Context context, TagClickListener listener, boolean sourceFlag) {
        this.context = context;
        this.listener = listener;
        this.items = new ArrayList<>();
        this.sourceFlag = sourceFlag;
    }

    /**
     * Appends to the existing items instead of replacing them, then redraws everything with the
     * new selection.
     */
    public void addItems(List<CategoryItem> items, int selectedPosition) {
        this.items.addAll(items);
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only 0 and 1 get a holder from onCreateViewHolder.
        return items.get(position).getType();
    }

    /**
     * Redraws all rows because the old and new selection and their neighbours all change
     * background.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        notifyDataSetChanged();
    }


    /**
     * Returns at once when there are no items or tagId is 0. Otherwise it scans for the first tag
     * item with a matching id and reports it to the listener with its index.
     */
    public void selectOrOpenTag(Context context, long tagId,String tagName,String ali, boolean simulateClick) {
        if (items == null || items.size() == 0 || tagId == 0) {
            return;
        }

        boolean result = false;
        for (int i = 0; i < items.size(); i++) {
            CategoryItem categoryItem=items.get(i);
            if (categoryItem instanceof CategoryItem.TagCategoryItem) {
                CategoryItem.TagCategoryItem tagCategoryItem=(CategoryItem.TagCategoryItem)categoryItem;
                long id = tagCategoryItem.getTag().getTagId();
                if (tagId != 0 && id == tagId) {
                    result = true;
                    // The view argument is null because no row was tapped.
                    listener.onTagClick(null,id, i,tagCategoryItem.getTag().getCustomTagName());
                    break;
                }
            }
        }

        if (!result) {
            if (context == null) {
                return;
            }
            // If the list holds no tag item, the loop finds nothing, and it neither inserts nor
            // notifies.
            if(simulateClick){
                // insert the missing tag in front of the first tag item and select it
                for(int i=0;i<items.size();i++){
                    CategoryItem categoryItem=items.get(i);
                    if(categoryItem instanceof CategoryItem.TagCategoryItem){
                        ClassifyTagDto classifyTagDto=new ClassifyTagDto();
                        classifyTagDto.setCustomTagName(tagName);
                        classifyTagDto.setTagId(tagId);
                        // The new tag's position field is its adapter index; for example, with one
                        // banner at index 0, the tag is inserted at 1.
                        classifyTagDto.setPosition((double) i);
                        CategoryItem.TagCategoryItem tagCategoryItem=new CategoryItem.TagCategoryItem(classifyTagDto,ali);
                        items.add(i,tagCategoryItem);
                        // selectedPosition is not changed here; the listener receives the new
                        // index.
                        notifyItemInserted(i);
                        listener.onTagClick(null,tagId, i,tagCategoryItem.getTag().getCustomTagName());
                        break;
                    }
                }
            }else{
                // Before the list screen opens, the listener navigates back when the main screen
                // is current, and a current CurrentCategoryActivity is finished; any other
                // activity stays.
                if (ActivityTracker.getCurrentActivity() instanceof MainActivity) {
                    listener.onNavigateBack();
                    } else  if(ActivityTracker.getCurrentActivity() instanceof CurrentCategoryActivity){
                    ActivityTracker.getCurrentActivity().finish();
                }
                Intent intent = new Intent(context, CurrentCategoryGameListActivity.class);
                // CurrentCategoryGameListActivity reads "cateGoryTagId" and "algId" under these
                // exact keys in initIntentParams.
                intent.putExtra("cateGoryTagId", tagId);
                intent.putExtra("algId", ali);
                intent.putExtra("name", tagName);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerCardViewHolder) {
            // The cast relies on getItemViewType having returned 0 here, so the item is a picture
            // item.
            CategoryItem.PictureCategoryItem categoryItem = ((CategoryItem.PictureCategoryItem) this.items.get(position));
            PictureCardDto card = categoryItem.getCard();
            // Only the first picture is used. A null or empty picture list is skipped.
            if (card != null && card.getPictureDtos() != null && !card.getPictureDtos().isEmpty() && card.getPictureDtos().get(0) != null) {
                ImageLoader.loadImageWithDrawable(
                        ((BannerCardViewHolder) holder).imageView,
                        card.getPictureDtos().get(0).getPicUrl(),
                        new ColorDrawable(0x0D000000));
            }
            ((BannerCardViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks again at click time and also requires an action param; without one
                    // the tap neither jumps nor reports.
                    if (card != null && card.getPictureDtos()!=null && !card.getPictureDtos().isEmpty()
                            && card.getPictureDtos().get(0) != null && card.getPictureDtos().get(0).getActionParam() != null) {
                        JumpRouter.jumpWithTrace(context, card.getPictureDtos().get(0).getActionParam(), "");
                        // The reported position is the one captured when this row was bound.
                        CategoryStatHelper.reportCardDownloadClick(
                                card.getPictureDtos().get(0).getOdsId(),
                                String.valueOf(card.getCardId()),
                                String.valueOf(position),
                                String.valueOf(card.getCode()),
                                categoryItem.getExtra(),
                                sourceFlag,
                                card.getPictureDtos().get(0).getExpItemId()
                        );
                    }
                }
            });
        } else if (holder instanceof TagViewHolder) {
            CategoryItem.TagCategoryItem item = ((CategoryItem.TagCategoryItem) this.items.get(position));
            TagViewHolder tagHolder = (TagViewHolder) holder;
            if (item != null) {
                ClassifyTagDto tag = item.getTag();
                tagHolder.nameView.setText(tag.getCustomTagName());
                // Edit mode skips the selection styles; the typeface is left as last set on this
                // holder.
                if (editMode) {
                    tagHolder.labelContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_tag_dropdown));
                    tagHolder.nameView.setTextColor(context.getResources().getColor(R.color.qg_dark_mode_black_to_white_55));
                } else {
                    // For example, with selectedPosition 3, row 3 gets the selected background and
                    // medium font, row 4 the right-neighbour background, row 2 the left-neighbour
                    // background, and the other rows the plain one.
                    if (position == getSelectedPosition()) {
                        tagHolder.labelContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.taglayout_selected_child_bg));
                        tagHolder.nameView.setTextColor(context.getResources().getColor(R.color.black));
                        // Both branches set a font because recycled holders keep the typeface of
                        // the row they showed before.
                        Typeface font = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                        tagHolder.nameView.setTypeface(font);
                    } else {
                        if ((items != null) && (position == getSelectedPosition() + 1) && (position != items.size())) {
                            tagHolder.labelContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.taglayout_selected_right_child_bg));
                        } else if ((items != null) && (position >= 0) && (position == getSelectedPosition() - 1)) {
                            tagHolder.labelContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.taglayout_selected_left_child_bg));
                        } else {
                            tagHolder.labelContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_tag_dropdown));
                        }
                        tagHolder.nameView.setTextColor(context.getResources().getColor(R.color.qg_dark_mode_black_to_white_55));
                        Typeface font = Typeface.create("sans-serif", Typeface.NORMAL);
                        tagHolder.nameView.setTypeface(font);
                    }
                }
                tagHolder.labelContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time.
                        listener.onTagClick(v, tag.getTagId(), position, tag.getCustomTagName());
                    }
                });
            }
        }
    }

    public interface TagClickListener {
        /**
         * v is the tapped label container, or null when selectOrOpenTag triggers the selection.
         */
        void onTagClick(View v, long tagId, int position,String tagName);

        /**
         * Called by selectOrOpenTag before opening an unlisted tag while the main screen is
         * current.
         */
        void onNavigateBack();

    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        QgTextView nameView;
        RelativeLayout labelContainer;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.layout_current_category);
            nameView = itemView.findViewById(R.id.tv_current_category_name);
            labelContainer = itemView.findViewById(R.id.taglayout_label_container);
        }
    }

    public static class BannerCardViewHolder extends RecyclerView.ViewHolder {
        QgRoundedImageView imageView;

        public BannerCardViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.banner_icon_view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other view type is logged and yields null.
        switch (viewType) {
            case 0:
                return new BannerCardViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_current_category_banner, parent, false)
                );
            case 1:
                return new TagViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_current_category_tag, parent, false)
                );
        }
        Logger2.info("CurrentCategoryAdapter", "type ? = ");
        return null;
    }
}
