/*
 * Binds a recharge-welfare event (a GameEventDto holding a list of tiered TaskItemDto entries) to
 * a card item. The item shows a title, a description, a date range, an award button, and a
 * progress strip of tier nodes with a speech bubble. createView must run before bindView, because
 * binding writes into the views and the Context that createView caches. bindView goes through
 * makeData to refreshBtn. refreshBtn picks one status for the button and then calls
 * createTaskProgress, which asks grouping for a window of at most three tiers, paints the nodes,
 * places the bubble through createPopupWindow and sizes the filled bar after the next layout pass.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.TaskAwardButtonManager;
import com.nearme.play.model.data.GameEventDto;
import com.nearme.play.model.data.TaskItemDto;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.DisplayUtils;
import log.Logger2;

public class MeldaTorWelfareRechargeItem extends CardItem {
    private QgTextView mTitle;
    private QgTextView mTime;
    private QgButton mBtn;
    private QgTextView mDesc;
    /**
     * Kept from bindView and handed to the award button manager on each refresh.
     */
    private callback.CardItemCallback mCallback;
    private Context mContext;
    /**
     * Shared by every instance; gives year/month/day without zero padding for the event's start
     * and end dates.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/M/d", Locale.CHINA);
    private RelativeLayout mProgressContainer;
    private View mProgress;
    private View mNotProgress;
    /**
     * Status codes read from each tier's user task; in the progress strip, 2 and 3 both count as a
     * reached tier.
     */
    public static final int TASK_STATUS_NOT_START = 0;        //任务未开始
    public static final int TASK_STATUS_UNFINISHED = 1;    //任务未完成
    public static final int TASK_STATUS_WAITING_FOR_REWARD = 2; //任务待领取
    public static final int TASK_STATUS_FINISHED = 3;           //任务已结束
    private TextView mBubble;
    private Long mClickTime = 0L;


    @Override
    public void bindView(View root, int cardPos, ResourceDto data, callback.CardItemCallback callback) {
        // The cast assumes this item is only bound with GameEventDto data; any other ResourceDto
        // throws ClassCastException here.
        GameEventDto gameEventDto = (GameEventDto) data;
        mCallback = callback;
        makeData(gameEventDto);
    }

    @Override
    public View createView(Context context, int cardType) {
        mContext = context;
        // Inflated with a null parent, so the attach flag has no effect and the root tag's layout
        // params are not applied.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.card_ke_coin_welfare_recharge_item, null, true);
        mTitle = mItemRoot.findViewById(R.id.ke_coin_welfare_title);
        mTime = mItemRoot.findViewById(R.id.ke_coin_welfare_time);
        mBtn = mItemRoot.findViewById(R.id.task_btn);
        mDesc = mItemRoot.findViewById(R.id.ke_coin_welfare_desc);
        mNotProgress = mItemRoot.findViewById(R.id.not_progress);
        mProgress = mItemRoot.findViewById(R.id.progress);
        mProgressContainer = mItemRoot.findViewById(R.id.progress_container);
        mBubble = mItemRoot.findViewById(R.id.bubble);
        return mItemRoot;
    }

    public void makeData(GameEventDto data) {
        // The title comes from the first tier's user task, so the item list must not be empty; the
        // description uses the event name.
        mTitle.setText(data.getItems().get(0).getUserTask().getTitle());
        mDesc.setText(data.getName());
        // Both dates pass through the shared pattern and are inserted into the localized time
        // string resource.
        String timeText = mContext.getString(R.string.card_ke_coin_time_text, simpleDateFormat.format(data.getStartTime()),
                simpleDateFormat.format(data.getEndTime()));
        mTime.setText(timeText);
        refreshBtn(data);

    }

    /**
     * Places and skins the bubble for a node position in the visible window. Position 0 pins it
     * 16dp from the left with the left background, 1 centres it, and 2 pins it 16dp from the
     * right. Any other value matches no case, so the bubble keeps the cleared margins and rules
     * and gets a null background; the text is set either way.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void createPopupWindow(String text, int position) {
        if (mBubble == null) {
            return;
        }
        Drawable background = null;
        RelativeLayout.LayoutParams params = null;
        params = (RelativeLayout.LayoutParams) mBubble.getLayoutParams();
        // Without existing params there is nothing to adjust, and the bubble keeps its earlier
        // text and look.
        if (params == null) {
            return;
        }
        // Margins and rules from an earlier bind are cleared before the ones for this position
        // are added to the existing params.
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        switch (position) {

            case 0:
                background = mContext.getResources().getDrawable(R.drawable.shape_ke_coin_welfare_recharge_left_bg);
                params.leftMargin = DisplayUtils.dpToPxByResources(mContext.getResources(), 16);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                break;
            case 1:
                background = mContext.getResources().getDrawable(R.drawable.shape_ke_coin_welfare_recharge_center_bg);
                params.leftMargin = DisplayUtils.dpToPxByResources(mContext.getResources(), 0);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                break;
            case 2:
                background = mContext.getResources().getDrawable(R.drawable.shape_ke_coin_welfare_recharge_right_bg);
                params.rightMargin = DisplayUtils.dpToPxByResources(mContext.getResources(), 16);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                break;
        }


        mBubble.setLayoutParams(params);
        mBubble.setText(text);
        mBubble.setBackground(background);
    }

    /**
     * Paints the tier window from grouping and picks the bubble's node by comparing the event's
     * current amount (each tier's statusText parsed as an int) with the tier totals. Nodes are the
     * progress container's children from index 3 on, so window index i maps to child i + 3.
     * bubblePosi holds that child index, and subtracting 3 gives the createPopupWindow position.
     */
    @SuppressLint("StringFormatMatches")
    private void createTaskProgress(GameEventDto data) {
        if (mProgressContainer == null || mNotProgress == null || mProgress == null) {
            return;
        }
        try {
            // Index of the last reached tier in the window; it stays -1 when none is reached,
            // which later gives the filled bar zero width.
            int currentIdx = -1;
            // Child index of the node that gets the bubble; if no rule below sets it, it stays 0
            // and becomes position -3, which matches no case in createPopupWindow.
            int bubblePosi = 0;
            // Set once the bubble has been placed on a lower node, so a later tier cannot move it
            // back a step again.
            int tmpCount = 0;
            List<TaskItemDto> gouping = grouping(data.getItems());
            for (int i = 0; i < gouping.size(); i++) {
                View childAt = mProgressContainer.getChildAt(i + 3);
                // Stops without placing the bubble or sizing the bar if the layout has fewer nodes
                // than the window has tiers.
                if (childAt == null) {
                    return;
                }
                View progressIcon = childAt.findViewById(R.id.progress_icon);
                TextView progressDesc = childAt.findViewById(R.id.progress_desc);
                TaskItemDto item = gouping.get(i);
                int status = item.getUserTask().getStatus();
                // Waiting-for-reward and finished both count as reached, and the latest reached
                // index wins.
                if (status == TASK_STATUS_WAITING_FOR_REWARD || status == TASK_STATUS_FINISHED) {
                    progressIcon.setBackgroundResource(R.drawable.shape_ke_coin_welfare_recharge_progress_icon);
                    progressDesc.setTextColor(mContext.getResources().getColor(R.color.card_ke_coin_welfare_progress_text_bg_color));
                    currentIdx = i;
                } else {
                    progressIcon.setBackgroundResource(R.drawable.shape_ke_coin_welfare_recharge_not_progress_icon);
                    progressDesc.setTextColor(mContext.getResources().getColor(R.color.card_ke_coin_welfare_not_progress_text_bg_color));
                }

                // The label divides the tier total by 100 with integer division, e.g. 1850 shows
                // as 18.
                progressDesc.setText(mContext.getResources().getString(R.string.card_ke_coin_recharge_unit_text, gouping.get(i).getTotalProgress() / 100));
                try {
                    // An empty statusText puts the bubble on the first node (child 3) and skips
                    // the position rules for this tier; a later tier can still move it.
                    if (TextUtils.isEmpty(gouping.get(i).getStatusText())) {
                        bubblePosi = 3;
                        continue;
                    }
                    int statusProgress = Integer.parseInt(gouping.get(i).getStatusText());
                    int itemProgress = gouping.get(i).getTotalProgress();
                    // An amount above the last tier's total puts the bubble on the last node.
                    if (i == gouping.size() - 1 && statusProgress > itemProgress) {
                        bubblePosi = i + 3;
                        continue;
                    }
                    // An amount below the first tier's total puts the bubble on the first node.
                    if (i == 0 && statusProgress < itemProgress) {
                        bubblePosi = i + 3;
                        continue;
                    }
                    if (i > 0) {
                        int before = gouping.get(i - 1).getTotalProgress();
                        // Midpoint between the previous tier and this one, e.g. 600 and 1800 give
                        // (1200 / 2) + 600 = 1200.
                        int pMiddle_progress = ((itemProgress - before) / 2 + before);
                        // Amounts outside [before, itemProgress] belong to another gap and leave
                        // the bubble where it is.
                        if ( statusProgress>itemProgress ||statusProgress<before){
                            continue;
                        }
                        // In the lower half of the gap the bubble goes to the previous node (child
                        // i + 2): with tiers 600 and 1800, an amount of 1000 gives position 0. In
                        // the upper half control falls through to the current node, so 1500 gives
                        // position 1.
                        if (statusProgress <= pMiddle_progress) {
                            if (tmpCount == 0) {
                                bubblePosi = i + 2;
                                tmpCount = 1;
                            }
                            continue;
                        }
                    } else {
                        // For the first tier, an amount at or above its total sets nothing here; a
                        // later tier decides.
                        continue;
                    }

                    bubblePosi = i + 3;
                } catch (NumberFormatException e) {
                    Logger2.error(MeldaTorWelfareRechargeItem.class.getName(), e.getMessage());
                }

            }
            createPopupWindow(data.getDesc(), bubblePosi - 3);
            int finalCurrentIdx = currentIdx;
            // Widths are only known after layout, so the bar is sized in a one-shot listener that
            // removes itself on its first callback.
            mProgress.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mProgress.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // Each visible tier takes a third of the track, e.g. a 900px track with
                    // finalCurrentIdx 1 gives a 600px bar; -1 gives 0.
                    int windowWidth = mNotProgress.getWidth() / 3;
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mProgress.getLayoutParams();
                    lp.width = (finalCurrentIdx + 1) * windowWidth;
                    mProgress.setLayoutParams(lp);
                }
            });

        } catch (NumberFormatException e) {
            // Any NumberFormatException that escapes the loop is rethrown unchecked.
            throw new RuntimeException(e);
        }


    }

    /**
     * Splits the tiers into overlapping windows of three and returns the one to show. The first
     * window is items 0..2. Each next window takes the previous window's last item plus the next
     * two, and a short final window is topped up with the previous window's middle item. Seven
     * tiers give [0,1,2], [2,3,4], [4,5,6]; six give [0,1,2], [2,3,4], [3,4,5]. Lists shorter than
     * three come back unchanged.
     */
    private List<TaskItemDto> grouping(List<TaskItemDto> originalList) {
        if (originalList.size() < 3) {
            return originalList;
        }
        List<List<TaskItemDto>> resultList = new ArrayList<>();
        // First group
        List<TaskItemDto> firstGroup = originalList.subList(0, 3);
        resultList.add(firstGroup);

        // Remaining groups
        for (int i = 3; i < originalList.size(); i += 2) {
            int endIndex = Math.min(i + 2, originalList.size());
            List<TaskItemDto> lastElementPreviousGroup = resultList.get(resultList.size() - 1);
            TaskItemDto lastElement = lastElementPreviousGroup.get(lastElementPreviousGroup.size() - 1);
            List<TaskItemDto> group = new ArrayList<>(originalList.subList(i, endIndex));
            // Add the last element of the previous group if it's not null
            if (lastElement != null) {
                group.add(0, lastElement);
            }
            resultList.add(group);
        }

        if (resultList.size() > 1) {
            // Working on copies leaves the stored windows untouched until the replacement is
            // swapped in below.
            List<TaskItemDto> lastGroup = new ArrayList<>(resultList.get(resultList.size() - 1));
            int childrenSize = lastGroup.size();
            List<TaskItemDto> preGroup = new ArrayList<>(resultList.get(resultList.size() - 2));
            if (childrenSize < 3) {
                // The previous window's middle item sits just before this window's first item, so
                // the topped-up window stays contiguous, e.g. [4,5] becomes [3,4,5].
                TaskItemDto taskItemDto = preGroup.get(1);
                lastGroup.add(0, taskItemDto);
                resultList.remove(resultList.get(resultList.size() - 1));
                resultList.add(lastGroup);
            }

        }
        List<TaskItemDto> lastGroup = resultList.get(resultList.size() - 1);
        TaskItemDto lastGroup_first = lastGroup.get(0);
        // Selection order: if the last window starts with an unfinished tier, the first window is
        // shown. Otherwise, if its last tier is reached (status 2 or 3), the last window is shown.
        // Otherwise the first window holding an unfinished tier is shown, and failing that the
        // first window.
        if (lastGroup_first.getUserTask().getStatus() == TASK_STATUS_UNFINISHED) {
            return resultList.get(0);
        }
        TaskItemDto lastGroup_last = lastGroup.get(lastGroup.size() - 1);
        int status = lastGroup_last.getUserTask().getStatus();
        if (status == TASK_STATUS_WAITING_FOR_REWARD || status == TASK_STATUS_FINISHED) {
            return resultList.get(resultList.size() - 1);
        }
        for (int i = 0; i < resultList.size(); i++) {
            List<TaskItemDto> inGroup = resultList.get(i);
            for (int j = 0; j < inGroup.size(); j++) {
                if (inGroup.get(j).getUserTask().getStatus() == TASK_STATUS_UNFINISHED) {
                    return resultList.get(i);
                }
            }
        }
        return resultList.get(0);
    }

    /**
     * Derives one status for the award button. It is finished if the last tier is finished;
     * otherwise the first tier's status when that is not-started or unfinished, else the first
     * waiting-for-reward status found, else the last tier's status. Statuses 3,2,1 give 2, and
     * 3,3,1 give 1. The early return also skips rebuilding the progress strip.
     */
    private void refreshBtn(GameEventDto data) {
        if (mContext == null || mBtn == null) {
            return;
        }
        List<TaskItemDto> items = data.getItems();
        int btnState = TASK_STATUS_NOT_START;
        TaskItemDto taskItemDto = items.get(items.size() - 1);
        if (taskItemDto.getUserTask().getStatus() == TASK_STATUS_FINISHED) {
            btnState = TASK_STATUS_FINISHED;
        } else {
            for (int i = 0; i < items.size(); i++) {
                TaskItemDto item = items.get(i);
                btnState = item.getUserTask().getStatus();
                if (i == 0 && (btnState == TASK_STATUS_NOT_START || btnState == TASK_STATUS_UNFINISHED) || btnState == TASK_STATUS_WAITING_FOR_REWARD) {
                    break;
                }
            }
        }
        TaskAwardButtonManager taskAwardButtonManager = new TaskAwardButtonManager();
        taskAwardButtonManager.refreshBtn(mContext, mBtn, btnState, data, mCallback, 0);
        createTaskProgress(data);
    }

    /**
     * Applies a width, text, text size, text colour and drawable colour to a button; the params
     * cast requires a RelativeLayout parent.
     */
    private void setButton(QgButton qgButton, int width, String text, int textSize, int textColor, int bgColor) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qgButton.getLayoutParams();
        layoutParams.width = width;
        qgButton.setLayoutParams(layoutParams);
        qgButton.setText(text);
        qgButton.setTextSize(textSize);
        qgButton.setTextColor(textColor);
        qgButton.setDrawableColor(bgColor);
    }


}
