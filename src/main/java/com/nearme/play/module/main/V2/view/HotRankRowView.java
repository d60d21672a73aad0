/*
 * Lays out a fixed row of up to four hot-rank game cells, using the same static sizing as the
 * other rank rows but with top padding. On its first call, `bindData` inflates four
 * `HotRankItemHolder`s. It then binds the first four games of a `GameRankList`, passing each
 * game's index, and hides any slot without a game.
 */
package com.nearme.play.module.main.V2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nearme.play.model.data.entity.GameEntity;
import app.util.DisplayUtils;
import com.nearme.play.module.main.V2.GameClickCallback;
import com.nearme.play.module.main.V2.holder.HotRankItemHolder;
import com.nearme.play.module.main.V2.data.GameRankList;

public  class HotRankRowView extends LinearLayout {

    public static final int ITEM_COUNT = 4;
    private static int sPaddingLeft = -1;
    private static int sPaddingRight = -1;
    private static int sPaddingTop = -1;
    private static int sSpacing = -1;
    private static int sItemWidth = -1;

    public HotRankRowView(@NonNull Context context) {
        super(context);
        init();
    }

    public HotRankRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotRankRowView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private HotRankItemHolder[] mViewHolders = new HotRankItemHolder[ITEM_COUNT];
    private boolean mHasAddView = false;

    private void init() {

        // Keyed on `sPaddingTop` and shared across all instances, so the sizes are computed once
        // per process.
        if (sPaddingTop < 0) {
            sPaddingLeft = DisplayUtils.dpToPx(getResources(), 16);
            sPaddingRight = sPaddingLeft;
            sPaddingTop = DisplayUtils.dpToPx(getResources(), 8);

            float spacing = getResources().getDisplayMetrics().density * 8;
            sSpacing = (int) spacing;

            // Four equal cells across the screen width, less the side paddings and three gaps,
            // rounded to the nearest pixel.
            sItemWidth = (int) (((float) (DisplayUtils.getScreenWidth(getResources())
                - sPaddingRight - sPaddingLeft -
                spacing * (ITEM_COUNT - 1f)) / ITEM_COUNT) + 0.5f);

        }


        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(sPaddingLeft, sPaddingTop, sPaddingRight, 0);

    }

    /**
     * A null list leaves the row as it was. The row always shows the list's leading games, with no
     * start offset.
     */
    public void bindData(GameRankList gameDetailBeanList, GameClickCallback gameClickCallback) {

        if (gameDetailBeanList == null) {
            return;
        }

        // Inflates the four holders only once, so rebinding reuses the same child views.
        if (!mHasAddView) {
            mHasAddView = true;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < ITEM_COUNT; i++) {
                HotRankItemHolder holder = HotRankItemHolder.create(inflater, this);
                mViewHolders[i] = holder;
                LayoutParams itemLP = new LinearLayout.LayoutParams(sItemWidth,
                    LayoutParams.WRAP_CONTENT);
                itemLP.leftMargin = i == 0 ? 0 : sSpacing;
                this.addView(holder.getItemView(), itemLP);
            }
        }

        // Taking the minimum caps the row at four games. Example: a list with 2 games binds slots
        // 0 and 1, and the loop below hides slots 2 and 3.
        int count = Math.min(ITEM_COUNT, gameDetailBeanList.getGameCount());

        for (int i = 0; i < count; i++) {
            GameEntity gameEntity = gameDetailBeanList.getGame(i);
            if (gameEntity == null) {
                mViewHolders[i].getItemView().setVisibility(View.GONE);
            } else {
                mViewHolders[i].getItemView().setVisibility(View.VISIBLE);
                // The slot index goes to the holder along with the whole list, so the holder can
                // tell which game position it shows.
                mViewHolders[i].bindData(gameDetailBeanList, gameEntity, i, gameClickCallback);
            }
        }

        if (count < ITEM_COUNT) {
            for (; count < ITEM_COUNT; count++) {
                mViewHolders[count].getItemView().setVisibility(View.GONE);
            }
        }


    }


}
