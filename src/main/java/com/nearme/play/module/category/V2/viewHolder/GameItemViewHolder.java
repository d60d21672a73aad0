/*
 * Renders one game tile inside a hot-rank row: its name, formatted player count, icon, tag badge,
 * progress ring and a background tinted from the icon's colour. bindGame does all the per-tile
 * work. It wires taps to the AssignmentDataManager with the row's id and stores an absolute
 * position as the view tag. The background is hidden, tinted asynchronously through loadCoverImage
 * and setGradientBackground, or set to a default shape when there is no icon. updateTag is static
 * and works on whatever ImageView it is given.
 */
package com.nearme.play.module.category.V2.viewHolder;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import util.DensityUtils;
import com.nearme.play.app.App;
import com.nearme.play.app_common.R;
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;
import com.nearme.play.uiwidget.CircleSweepProgressView;

import app.util3.AppContext;
import image.ImageLoader2;

import com.nearme.play.module.gameload.GameListItem;
import callback.AssignmentDataManager;
import callback.AssignmentDataManager.Params;

import util.ClickUtils;
import util.NumberUtils;

import rank.HotRankRowItem;

import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameTag;

import java.util.List;

public class GameItemViewHolder extends BaseViewHolder {
    View bgView;

    ImageView iconView;

    TextView nameView;

    TextView playerNumberView;

    CircleSweepProgressView swipeProgressView;

    ImageView tagView;

    GameItemViewHolder(View itemView, int viewType) {
        super(itemView, viewType);

        bgView = itemView.findViewById(R.id.game_grid_item_bg);
        iconView = itemView.findViewById(R.id.game_grid_item_gameicon);
        nameView = itemView.findViewById(R.id.game_grid_item_name);
        playerNumberView = itemView.findViewById(R.id.game_grid_item_playernumber);
        swipeProgressView = itemView.findViewById(R.id.game_grid_item_swipe_progress);

        tagView = itemView.findViewById(R.id.game_grid_item_tag);
    }

    /**
     * Always creates the holder with view type 0, because the constructor takes the type but this
     * factory fixes it.
     */
    public static GameItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.home_fragment_game_grid_item, parent, false);
        GameItemViewHolder vh = new GameItemViewHolder(rootView, 0);

        return vh;
    }

    /**
     * Masking keeps the RGB channels and limits alpha. For an opaque dominant colour 0xFF3366CC,
     * the top becomes 0x993366CC and the bottom becomes 0x003366CC, giving a fade to fully
     * transparent.
     */
    private void setGradientBackground(int dominantColor) {
        int topColor = dominantColor & 0x99FFFFFF;
        int bottomColor = dominantColor & 0x00FFFFFF;
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{topColor, bottomColor});
        // GradientDrawable takes the radius in pixels, not dp.
        gd.setCornerRadius(36);
        bgView.setBackgroundDrawable(gd);
    }

    /**
     * The palette request uses the background's current width and height; these are 0 until the
     * view has been laid out. The dominant colour arrives through the callback, which paints the
     * gradient.
     */
    private void loadCoverImage(GameInfo gameInfo) {
        ImageLoader2.loadWithPalette(bgView.getContext(),
                gameInfo.getIcon(),
                bgView.getWidth(), bgView.getHeight(),
                this::setGradientBackground);
    }


    /**
     * Shows at most one badge. tagType 1 wins over the battle tag found among the tags; otherwise
     * the badge is hidden. For example, tagType 1 together with a tag of id 60974 still shows the
     * new badge. A null gameInfo returns early and leaves the badge as it was.
     */
    public static void updateTag(int category, ImageView tagView, GameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }

        boolean showBattleTag = false;
        // The converted value is not used
        if (category < 0) {
            DensityUtils.dpToPx(AppContext.get().getResources(), 10.0F);
        }

        List<GameTag> tags = gameInfo.getTags();

        // Null tags are skipped, and the loop stops at the first match.
        if (tags != null && tags.size() > 0) {
            for (GameTag tag : tags) {
                if (tag == null) continue;

                if (tag.id == 60974) {
                    showBattleTag = true;
                    break;
                }
            }
        }

        // tagType is a boxed Integer, and checking it for null first avoids unboxing a null.
        Integer tagType = gameInfo.getTagType();
        if (tagType != null && tagType == 1) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setImageResource(R.drawable.drawable_tag_new_rect);

        } else if (showBattleTag) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setImageResource(R.drawable.drawable_tag_battle_rect);

        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return itemView;
    }

    /**
     * item and gameInfo must be non-null; both are dereferenced before any check.
     */
    public void bindGame(HotRankRowItem item, GameInfo gameInfo, int position, AssignmentDataManager listener) {
        // The background is made visible again because an earlier bind of this recycled view may
        // have hidden it.
        bgView.setVisibility(View.VISIBLE);
        Params param = new Params();
        param.setId(String.valueOf(item.getId()));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.trackClick(v);
                listener.onGameClick(v, gameInfo, param);
            }
        });
        // The tag is the row's base position plus this tile's index. For example, base 8 and
        // position 2 give tag 10.
        itemView.setTag(item.getPositionBase() + position);

        nameView.setText(gameInfo.getName());

        playerNumberView.setText(NumberUtils.format(gameInfo.getPlayerCount()));

        if (!TextUtils.isEmpty(gameInfo.getIcon())) {

            ColorDrawable icontPlaceHolder = new ColorDrawable((int) 0x0d000000);
            ImageLoader2.loadWithPlaceholder(iconView, gameInfo.getIcon(),
                    icontPlaceHolder);
            // Status is read from the first entry of the row's game list. If that list is null or
            // empty, or its first entry is not a GameListItem, the exception is caught and the
            // cover is loaded anyway.
            try {
                // Items with status 1 show no background
                if (1 == ((GameListItem) item.getGameList().getItems().get(0)).getStatus()) {
                    bgView.setVisibility(View.GONE);
                } else {
                    bgView.setVisibility(View.VISIBLE);
                    loadCoverImage(gameInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadCoverImage(gameInfo);
            }

        } else {
            // With no icon there is nothing to take a palette from, so a fixed default shape is
            // used instead.
            bgView.setBackgroundResource(R.drawable.shape_game_bg_default);
        }

        updateTag(0, tagView, gameInfo);

        // The row item supplies the progress for each tile by its position.
        float progress = item.getProgress(position);
        swipeProgressView.setProgress(progress);

        // Called after every field is set, so the helper receives the fully bound tile.
        App.getInstance().getViewHelper().bindGameView(itemView, gameInfo);
    }
}
