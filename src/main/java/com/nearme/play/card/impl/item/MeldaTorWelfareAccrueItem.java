/*
 * Shows one cumulative-progress welfare task as a card row with a title, a name, a date range, a
 * row of numbered day cells and an award button. createView inflates the layout and caches its
 * views and the context, so it must run before bindView. bindView casts the resource to
 * ResourceTimeDto and hands it to makeData. makeData fills the texts, rebuilds the day cells
 * through createDayItem and lets TaskAwardButtonManager set up the button from the task status.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.TaskAwardButtonManager;
import com.nearme.play.model.data.ResourceTimeDto;
import com.nearme.play.model.data.TaskItemDto;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.util.DisplayUtils;
import callback.CardItemCallback;

public class MeldaTorWelfareAccrueItem extends CardItem {
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/M/d",
            Locale.CHINA);
    /**
     * Status values as returned by the user task's getStatus; the recent-game item treats 2 and 3
     * as completed.
     */
    public static final int TASK_STATUS_NOT_START = 0;
    public static final int TASK_STATUS_UNFINISHED = 1;
    public static final int TASK_STATUS_WAITING_FOR_REWARD = 2;
    public static final int TASK_STATUS_FINISHED = 3;
    private QgTextView mTitle;
    private QgTextView mTime;
    private QgButton mBtn;
    private QgTextView mDesc;
    private LinearLayout mDayContainer;
    private Context mContext;
    private Long mClickTime = 0L;
    private CardItemCallback mCallback;

    @Override
    public void bindView(View view, int position, ResourceDto data, CardItemCallback callback) {
        ResourceTimeDto resourceTimeDto = (ResourceTimeDto) data;
        mCallback = callback;
        makeData(resourceTimeDto);
    }

    @Override
    public View createView(Context context, int layoutId) {
        mContext = context;
        mItemRoot = LayoutInflater.from(context)
                .inflate(R.layout.card_ke_coin_welfare_accrue_item, null, true);
        mTitle = mItemRoot.findViewById(R.id.ke_coin_welfare_title);
        mTime = mItemRoot.findViewById(R.id.ke_coin_welfare_time);
        mBtn = mItemRoot.findViewById(R.id.task_btn);
        mDesc = mItemRoot.findViewById(R.id.ke_coin_welfare_desc);
        mDayContainer = mItemRoot.findViewById(R.id.ke_coin_welfare_day);
        return mItemRoot;
    }

    /**
     * Needs createView to have run, and the DTO's item and user task must be non-null.
     */
    public void makeData(ResourceTimeDto resourceTimeDto) {
        mTitle.setText(resourceTimeDto.getItem().getUserTask().getTitle());
        mDesc.setText(resourceTimeDto.getName());
        // The string resource takes the two formatted times as its arguments, start first.
        String timeText = mContext.getString(R.string.card_ke_coin_time_text,
                simpleDateFormat.format(resourceTimeDto.getStartTime()), simpleDateFormat.format(resourceTimeDto.getEndTime()));
        mTime.setText(timeText);
        createDayItem(resourceTimeDto);
        TaskAwardButtonManager taskAwardButtonManager = new TaskAwardButtonManager();
        int taskStatus = resourceTimeDto.getItem().getUserTask().getStatus();
        // A fresh manager is built for each bind; the last argument is 0 here, while the
        // recent-game item passes each task's list position.
        taskAwardButtonManager.refreshBtn(mContext, mBtn, taskStatus, resourceTimeDto, mCallback,0);
    }

    /**
     * Builds one TextView per day up to totalProgress, numbered from 1, and styles each by
     * comparing its number with currentProgress. For example, a total of 3 and a current of 2
     * gives days 1 and 2 the completed background and day 3 the incomplete end-of-day one. A
     * current of 3 gives day 3 the completed end-of-day background instead. A total of 0 or less
     * leaves the row empty.
     */
    private void createDayItem(ResourceTimeDto resourceTimeDto) {
        if (mContext == null || mDayContainer == null) {
            return;
        }
        // Cells from an earlier bind are dropped so a recycled row does not keep them.
        mDayContainer.removeAllViews();
        TaskItemDto taskItemDto = resourceTimeDto.getItem();
        int totalProgress = taskItemDto.getTotalProgress();
        for (int i = 1; i <= totalProgress; i++) {
            TextView dayText = new TextView(mContext);
            // With five or more days, the cells share the row width equally through weight 1, at
            // 58dp high.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            DisplayUtils.dpToPxByResources(mContext.getResources(), 58), 1);
            // Fewer than five days use a fixed 50dp width, so the cells don't stretch across the
            // row.
            if (totalProgress < 5) {
                layoutParams =
                        new LinearLayout.LayoutParams(DisplayUtils.dpToPxByResources(mContext.getResources(), 50),
                                DisplayUtils.dpToPxByResources(mContext.getResources(), 58));
            }
            // Every cell but the last gets a 12dp gap on its right.
            if (i == totalProgress) {
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.rightMargin =
                        DisplayUtils.dpToPxByResources(mContext.getResources(), 12);
            }
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            dayText.setLayoutParams(layoutParams);
            dayText.setPadding(0, DisplayUtils.dpToPxByResources(mContext.getResources(), 4), 0, 0);
            dayText.setGravity(Gravity.CENTER_HORIZONTAL);
            int currentProgress = taskItemDto.getCurrentProgress();
            if (i <= currentProgress) {
                dayText.setTextColor(mContext.getResources().getColor(R.color.card_ke_coin_welfare_accrue_complete_progress_text_color));
                if (i == currentProgress && currentProgress == totalProgress) {
                    dayText.setBackgroundResource(R.drawable.shape_ke_coin_welfare_accrue_complete_end_of_day_bg);
                } else {
                    dayText.setBackgroundResource(R.drawable.shape_ke_coin_welfare_accrue_complete_day_bg);
                }
            } else {
                // The last unfinished day keeps the end-of-day shape; earlier ones use the plain
                // incomplete background.
                if (i < totalProgress) {
                    dayText.setTextColor(mContext.getResources().getColor(R.color.card_ke_coin_welfare_accrue_not_complete_progress_text_color));
                    dayText.setBackgroundResource(R.drawable.shape_ke_coin_welfare_accrue_incomplete_day_bg);
                } else {
                    dayText.setTextColor(mContext.getResources().getColor(R.color.card_ke_coin_welfare_accrue_not_complete_progress_text_color));
                    dayText.setBackgroundResource(R.drawable.shape_ke_coin_welfare_accrue_incomplete_end_of_day_bg);
                }
            }
            dayText.setText(BasicCommonCardUtil.transformationNum(i));
            mDayContainer.addView(dayText);
        }
    }
}
