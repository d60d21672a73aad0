/*
 * Shows one row of four equal-width game cells, each with an icon, name, player count and progress
 * ring, for a window of a ranked game list. `init` fixes the row's padding, and `bindData` builds
 * the cells on its first call and then fills them from the list starting at `startIndex`. Cell
 * sizes are static, so every row computed in the process shares them. Each `ViewHolder` binds one
 * cell and sends clicks through the caller's `GameClickCallback`, tagged with an element id.
 */
package com.nearme.play.module.main.V2.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.common.util.NumberFormatUtils;
import com.nearme.play.model.data.entity.GameEntity;
import app.util.DisplayUtils;
import com.nearme.play.imageloader.ImageLoadHelper;
import com.nearme.play.module.main.V2.GameClickCallback;
import com.nearme.play.uiwidget.CircleSweepProgressView;
import com.nearme.play.view.card.rank.item.GameRankItem;

import java.util.List;

public class CategoryRankRowView extends LinearLayout {

    public static final int ITEM_COUNT = 4;
    /**
     * Shared by every instance and set once, when the first row is built; -1 marks them as not
     * computed yet.
     */
    private static int sPaddingLeft = -1;
    private static int sPaddingRight = -1;
    private static int sSpacing = -1;
    private static int sItemWidth = -1;
    private  long mElementId;

    public CategoryRankRowView(@NonNull Context context) {
        super(context);
        init();
    }

    public CategoryRankRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryRankRowView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private ViewHolder[] mViewHolders = new ViewHolder[ITEM_COUNT];
    private boolean mHasAddView = false;

    private void init() {

        // The guard checks only `sPaddingLeft`, because all the sizes are set together. Later rows
        // reuse the sizes from the first row's resources, even if the screen width changes
        // afterward.
        if (sPaddingLeft < 0) {
            sPaddingLeft = DisplayUtils.dpToPx(getResources(), 16);
            sPaddingRight = sPaddingLeft;

            float spacing = getResources().getDisplayMetrics().density * 8;
            sSpacing = (int) spacing;

            // The screen width, minus both paddings and the three gaps, is split into four and
            // rounded to the nearest pixel. Example: width 1080 px and density 3, with `dpToPx`
            // giving 48, leaves 1080 - 96 - 72 = 912, and 912 / 4 + 0.5 truncates to 228.
            sItemWidth = (int) (((float) (DisplayUtils.getScreenWidth(getResources())
                - sPaddingRight - sPaddingLeft -
                spacing * (ITEM_COUNT - 1f)) / ITEM_COUNT) + 0.5f);

        }
        // The row itself takes no clicks or focus, so taps reach the individual cells.
        setClickable(false);
        setFocusable(false);
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(sPaddingLeft, 0, sPaddingRight, 0);

    }


    /**
     * A null list leaves the row unchanged. A later call with a different `elementId` does not
     * reach the holders, which keep the id passed on the first call.
     */
    public void bindData(List<GameRankItem> gameDetailBeanList, int startIndex,
        GameClickCallback gameClickCallback,long elementId) {

        if (gameDetailBeanList == null) {
            return;
        }


        // Cells are inflated only once, so a recycled row reuses its four views instead of adding
        // more children.
        if (!mHasAddView) {
            mHasAddView = true;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < ITEM_COUNT; i++) {
                ViewHolder holder = ViewHolder.create(inflater, this,elementId);
                mViewHolders[i] = holder;
                LayoutParams itemLP = new LinearLayout.LayoutParams(sItemWidth,
                    LayoutParams.WRAP_CONTENT);
                // Only the first cell has no left margin, so the gaps total three spacings, as the
                // width formula assumes.
                itemLP.leftMargin = i == 0 ? 0 : sSpacing;
                this.addView(holder.itemView, itemLP);
            }
        }

        // Fewer than four items left yields a smaller count. Example: 10 items with startIndex 8
        // gives 2. If startIndex is at or past the end, count is clamped to zero, the loop is
        // skipped and every cell is hidden below.
        int count = Math.max(0, Math.min(ITEM_COUNT, gameDetailBeanList.size() - startIndex));
        for (int i = 0; i < count; i++) {
            GameRankItem rankItem = gameDetailBeanList.get(startIndex + i);
            GameEntity gameEntity = rankItem.getGame();
            // An entry without a game hides its cell but still uses up its slot, so later games do
            // not shift left.
            if (gameEntity == null) {
                mViewHolders[i].itemView.setVisibility(View.GONE);
            } else {
                mViewHolders[i].itemView.setVisibility(View.VISIBLE);
                mViewHolders[i].bindData(rankItem, gameEntity, gameClickCallback);
            }
        }

        // Cells after the last available entry are hidden, so leftovers from an earlier, longer
        // binding never show.
        if (count < ITEM_COUNT) {
            for (; count < ITEM_COUNT; count++) {
                mViewHolders[count].itemView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Caches the child views of one inflated cell and the element id that goes into its click
     * reports.
     */
    private static class ViewHolder {


        CircleSweepProgressView progressView;
        TextView gameName;
        TextView gamePlayers;
        ImageView gameIcon;

        View itemView;
        private final long mElementId;

        ViewHolder(View itemView, long elementId) {
            this.itemView = itemView;
            gameIcon = itemView.findViewById(R.id.game_grid_item_gameicon);
            gameName = itemView.findViewById(R.id.game_grid_item_name);
            gamePlayers = itemView.findViewById(R.id.game_grid_item_playernumber);
            progressView = itemView.findViewById(R.id.game_grid_item_swipe_progress);
            mElementId = elementId;
        }

        void bindData(GameRankItem rankItem, GameEntity game,GameClickCallback game_click_callback) {

            final GameEntity gameInfo = game;
            // A new extra is built on every bind, carrying this holder's element id as a string,
            // and the new listener replaces the previous one.
            GameClickCallback.ClickExtra mExtra = new GameClickCallback.ClickExtra();
            mExtra.setElementId(String.valueOf(mElementId));
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    game_click_callback.onGameClick(v, gameInfo, mExtra);
                }
            });



            gameName.setText(gameInfo.getName());

            gamePlayers.setText(NumberFormatUtils.formatNumber(gameInfo.getPlayerCount()));

            // The load is skipped when the URL is empty, and the faint translucent colour is the
            // placeholder shown while the image loads.
            if (!TextUtils.isEmpty(gameInfo.getIconUrl())) {
                ColorDrawable recommendDrawable = new ColorDrawable(0x0D000000);
                ImageLoadHelper.loadImage(gameIcon,gameInfo.getIconUrl(), recommendDrawable);
            }
            progressView.setProgress(rankItem.getProgress());
            // Passes the cell and its game to the app-wide game view helper after the holder's own
            // fields are filled.
            App.getInstance().getGameViewHelper().onBindGameView(itemView,gameInfo);


        }


        /**
         * Inflates with `attachToRoot` false, so the caller adds the view with its own fixed-width
         * layout params.
         */
        static ViewHolder create(LayoutInflater inflater, ViewGroup parent,long elementId) {
            return new ViewHolder(
                inflater.inflate(R.layout.home_fragment_game_grid_item, parent, false), elementId);
        }
    }

}
